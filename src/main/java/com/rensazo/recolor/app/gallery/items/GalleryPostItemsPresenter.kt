/*
 * Drives a gallery list of posts: it seeds a reusable paged data source with earlier shown posts
 * and turns user intents into list reloads, page loads, likes, recolor requests and navigation.
 * List changes go through itemsState, which writes each list into state via copy(items = ...),
 * while modifyStateDirect changes other fields and leaves rendering to the caller. doAttach
 * fetches or re-renders the list. start then refetches any selected post before it consumes
 * intents.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.gallery.recolorItem
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as GalleryNavigation
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.util.functional.either.Left as IorLeft
import com.rensazo.recolor.domain.util.functional.either.Right as IorRight
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.app.presentation.Loading as LceLoading
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.gallery.items.LikePost as LikeIntent
import com.rensazo.recolor.app.gallery.items.LoadMore as LoadMoreIntent
import com.rensazo.recolor.app.gallery.items.NextPage as NextPageIntent
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.app.gallery.items.ViewItem as OpenPostIntent
import com.rensazo.recolor.app.gallery.items.ViewItemNav as OpenPostNavigation
import com.rensazo.recolor.domain.analytics.PostLiked as PostLikedEvent
import com.rensazo.recolor.app.gallery.items.ViewComments as PostSelection
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.gallery.items.RecolorPost as RecolorIntent
import com.rensazo.recolor.app.gallery.items.Refresh as RefreshIntent
import com.rensazo.recolor.app.gallery.items.SignIn as SignInRequired
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.app.presentation.content as contentOrNull
import com.rensazo.recolor.domain.util.functional.either.map

/**
 * Scope for helpers that navigate and update state but do not read intents.
 */
private typealias PresenterScope = Input<GalleryPostItemsState<Post>, GalleryNavigation<Post>>
/**
 * Scope of start, which also yields the intent stream read by consumeEach.
 */
private typealias IntentScope = IntentInput<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryNavigation<Post>>

class GalleryPostItemsPresenter(
  private val libraryRepo: LibraryRepo,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: EventLogger<Event>,
  private val contentRepo: ContentRepo,
  private val items: ReusableDataSource<AppError, Post>,
  private val history: List<Post>,
  post: Post?,
) : Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryNavigation<Post>>() {
  // Starts in loading, with the passed post as the selected item.
  override var state: GalleryPostItemsState<Post> = GalleryPostItemsState(post, LceLoading())

  // Replaces state without rendering; callers that need a redraw call render themselves, as the
  // refresh and page branches do.
  private fun modifyStateDirect(f: (GalleryPostItemsState<Post>) -> GalleryPostItemsState<Post>) {
    state = f(state)
  }

  // Seeded with history so a reopened gallery shows its earlier posts at once.
  private val itemsState = items.state(history) { copy(items = it) }

  override suspend fun doAttach(rz: PresenterScope) = with(rz) {
    // An empty history means nothing was shown before, so the first page is fetched; otherwise no
    // fetch happens here.
    if (history.isEmpty()) {
      itemsState.refresh()
      return@with
    }
    // Re-render the items that are already known
    itemsState.modifyDirect { it }
  }

  private fun PresenterScope.openPost(post: Post) {
    // Null until the list has loaded content.
    val posts = itemsState.state.contentOrNull()?.content
    // With a loaded list the next screen also gets the posts and the data source so it can keep
    // paging; otherwise it gets only the post.
    navigate(
      if (posts == null) OpenPostNavigation(post)
      else OpenPostNavigation(post, posts, items)
    )
  }

  private fun PresenterScope.likePost(post: Post, like: Boolean) {
    // A Left result means no signed-in user, so no like is sent and sign-in is shown instead.
    when (authInteractor.currentUser()) {
      is IorLeft -> navigate(SignInRequired as GalleryNavigation<Post>)
      is IorRight -> DeferredEither {
        // The event is logged and the list changed only after the like call succeeds.
        bind(DeferredEither(socialInteractor.like(like, post)))
        logger.log(PostLikedEvent(post.id))
        itemsState.modify { posts ->
          val liked = post.withLike(like)
          // Copies posts up to the first one equal to the target, swaps it for the liked copy and
          // appends the rest unchanged; e.g. [a, b, c] with b liked gives [a, b', c]. Without a
          // match the list is copied unchanged.
          val updated = ArrayList<Post>()
          for (index in 0 until posts.size) {
            if (post == posts[index]) {
              updated.add(liked)
              updated.addAll(posts.drop(index + 1))
              break
            }
            updated.add(posts[index])
          }
          updated
        }
        pure(Unit)
      }
    }
  }

  private suspend fun PresenterScope.recolorThis(post: Post) {
    // Only one name is requested, so only the first item is used. Posts without a library item do
    // nothing.
    libraryRepo.recolorItem(post)?.let { navigate(OpenPicture(it)) }
  }

  override suspend fun start(w: IntentScope) = with(w) {
    modifyStateDirect { current ->
      // The shown post is fetched again only over a loaded list: a fetch while the list loads
      // would race its first page and could leave the list empty.
      current.copy(item = current.item.takeIf { itemsState.state is Content }, isUserSignedIn = authInteractor.isSignedIn()).also { render(it) }
    }

    // A post kept from a comments selection is fetched again and swapped into the list.
    state.item?.let { post ->
      contentRepo.getPost(post.authorId, post.id).await().map { result ->
        // Replace the shown post with the freshly loaded one
        itemsState.modify { posts ->
          val updated = ArrayList<Post>()
          // Same first-match replacement as in likePost.
          for (index in 0 until posts.size) {
            if (post == posts[index]) {
              updated.add(result)
              updated.addAll(posts.drop(index + 1))
              break
            }
            updated.add(posts[index])
          }
          updated
        }
      }
      // Cleared whether or not the fetch succeeded, since map only runs on a successful result.
      modifyStateDirect { it.copy(item = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(item = null) }
      when (intent) {
        is RecolorIntent -> recolorThis(intent.post)
        is PostSelection -> {
          // Kept so the next start call fetches this post fresh.
          modifyStateDirect { it.copy(item = intent.post) }
          navigate(intent)
        }
        is GalleryNavigation<Post> -> navigate(intent)
        is OpenPostIntent -> openPost(intent.item)
        is LikeIntent -> likePost(intent.post, intent.like)
        // Refresh restarts the list and resets the page counter to 0.
        RefreshIntent -> {
          itemsState.refresh()
          modifyStateDirect { current -> current.copy(page = 0).also { render(it) } }
        }
        // Loads more without touching page, unlike NextPage.
        LoadMoreIntent -> itemsState.loadMore()
        // Requests the next chunk and counts it, e.g. page 2 becomes 3.
        NextPageIntent -> {
          itemsState.loadMore()
          modifyStateDirect { current -> current.copy(page = current.page + 1).also { render(it) } }
        }
        else -> Unit
      }
    }
  }
}
