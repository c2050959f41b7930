/*
 * Drives one gallery category screen: a paged post list read from a DataSource and mirrored into
 * the screen state, plus one stored post. On attach it either loads the first page or re-renders
 * the posts handed over by the caller. On start it clears the stored post, renders the current
 * sign-in flag, fetches the stored post again and swaps it into the list, then handles intents
 * until the channel closes. Opening a post stores it before navigating, so the next start can
 * refresh that post's entry. The two factory functions choose the data source: the caller's cursor
 * if one is given, otherwise weekly trending posts or one silo's posts.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.recolorItem
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.util.functional.either.Left as ErrorResult
import com.rensazo.recolor.domain.util.functional.either.Right as ValueResult
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.PostLiked as PostLikeEvent
import com.rensazo.recolor.app.gallery.category.ViewComments as ShowPost
import com.rensazo.recolor.app.gallery.category.SignIn as SignInRequired
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.app.util.arch.relay.Input
import unnamed.Session

private typealias ViewScope<S, N> = Input<S, N>
private typealias IntentChannel<S, I, N> = IntentInput<I, S, N>
private typealias Navigation = GalleryCategoryNav
private typealias GalleryIntent = GalleryCategoryIntent

private class GalleryCategoryPresenter(
  source: DataSource<AppError, Post>,
  private val history: List<Post>,
  rootItem: Post?,
  private val libraryRepo: LibraryRepo,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: EventLogger<Event>,
  private val contentRepo: ContentRepo
) : Presenter<GalleryIntent, GalleryCategoryState, Navigation>() {
  /**
   * The root post starts as the stored post, so the first start fetches it again only if the list
   * is already Content by then.
   */
  override var state = GalleryCategoryState(rootItem, Loading())

  /**
   * Seeded with the history list; each list the source produces is copied into the screen state as
   * items.
   */
  private val itemsState = source.state(history) { copy(items = it) }

  private fun modifyStateDirect(f: (GalleryCategoryState) -> GalleryCategoryState) {
    state = f(state)
  }

  override suspend fun doAttach(rz: ViewScope<GalleryCategoryState, Navigation>) = with(rz) {
    // An empty history means there is nothing to show yet, so the first page is requested from the
    // source.
    if (history.isEmpty()) {
      itemsState.refresh()
    } else {
      // Re-render the items that were handed over from the previous screen
      itemsState.modifyDirect { it }
    }
  }

  override suspend fun start(w: IntentChannel<GalleryCategoryState, GalleryIntent, Navigation>) = with(w) {
    // The stored post is cleared before rendering and the login flag is refreshed, because sign-in
    // can change while another screen is shown.
    // Fetched again only over a loaded list, so the fetch cannot race the list's first page.
    val storedItem = state.item.takeIf { itemsState.state is Content }
    modifyStateDirect {
      it.copy(
        item = null,
        isUserSignedIn = authInteractor.isSignedIn()
      ).also { newState -> render(newState) }
    }

    storedItem?.let { post ->
      contentRepo.getPost(post.authorId, post.id).await().map { result ->
        itemsState.modify { posts ->
          // Swap the first matching post for the fetched one
          val updated = ArrayList<Post>()
          // With posts [a, b, c] and the stored post equal to b, updated becomes [a, fetched, c];
          // with no match every post is copied and the list stays the same; a later duplicate of b
          // is kept as it was.
          for (i in posts.indices) {
            if (post == posts[i]) {
              updated.add(result)
              updated.addAll(posts.drop(i + 1))
              break
            }
            updated.add(posts[i])
          }
          updated
        }
      }
      // Runs whether the fetch succeeded or not, because map only affects the success branch.
      modifyStateDirect { it.copy(item = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(item = null) }
      when (intent) {
        is ShowPost -> {
          modifyStateDirect { it.copy(item = intent.post) }
          // Navigates with a new ShowPost built from the same post, not with the received intent
          // object.
          navigate(ShowPost(intent.post))
        }
        is Navigation -> navigate(intent)
        is RecolorPost -> recolorThis(intent.post)
        // Both list intents go straight to the data source; the resulting items reach the state
        // through the copy lambda.
        Refresh -> itemsState.refresh()
        LoadMore -> itemsState.loadMore()
        is LikePost -> likePost(intent.post, intent.like)
      }
    }
  }

  private suspend fun ViewScope<GalleryCategoryState, Navigation>.recolorThis(post: Post) {
    // Opens the picture only when recolorItem returns a value; a null leaves the screen unchanged.
    libraryRepo.recolorItem(post)?.let { navigate(OpenPicture(it)) }
  }

  private fun ViewScope<GalleryCategoryState, Navigation>.likePost(post: Post, like: Boolean) {
    // Only whether currentUser is a Left or a Right matters here; the user value itself is never
    // read.
    when (authInteractor.currentUser()) {
      is ErrorResult -> navigate(SignInRequired)
      is ValueResult -> DeferredEither {
        // The like is bound before the event is logged and before the list changes, so both steps
        // follow the social call's result.
        bind(DeferredEither(socialInteractor.like(like, post)))
        logger.log(PostLikeEvent(post.id))

        itemsState.modify { posts ->
          // Swap the first matching post for its liked/unliked copy
          val likedPost = post.withLike(like)
          val updated = ArrayList<Post>()
          for (i in posts.indices) {
            if (post == posts[i]) {
              updated.add(likedPost)
              updated.addAll(posts.drop(i + 1))
              break
            }
            updated.add(posts[i])
          }
          updated
        }
        pure(Unit)
      }
    }
  }
}

/**
 * The default category: the week's trending posts, or the list the caller already pages through.
 */
fun defaultCategoryPresenter(context: GalleryContext, posts: List<Post>?, post: Post?, cursor: Session?):
    Presenter<GalleryCategoryIntent, GalleryCategoryState, GalleryCategoryNav> = with(context) {
  // A null posts list becomes empty, so doAttach loads the first page instead of re-rendering.
  GalleryCategoryPresenter(cursor ?: contentRepo.trendingPosts(TrendingPeriod.WEEK), posts ?: emptyList(), post,
    libraryRepo, socialInteractor, authInteractor, logger, contentRepo)
}

/**
 * One silo's posts in one order, or the list the caller already pages through.
 */
fun siloCategoryPresenter(context: GalleryContext, silo: GallerySilo, option: SiloOption, posts: List<Post>?, post: Post?, cursor: Session?):
    Presenter<GalleryCategoryIntent, GalleryCategoryState, GalleryCategoryNav> = with(context) {
  // Same choice as the default category, but the fallback source is the posts of the silo named by
  // apiName, in the given option's order.
  GalleryCategoryPresenter(cursor ?: siloRepo.posts(Silo(silo.apiName), option), posts ?: emptyList(), post,
    libraryRepo, socialInteractor, authInteractor, logger, contentRepo)
}
