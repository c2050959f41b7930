/*
 * Presents the following feed, keeping the screen state in step with the social feed and turning
 * user intents into feed reloads, likes, navigation or recolouring. followingState holds the
 * feed's Lce and builds the screen state from it. Each update builds a new Lce, renders it through
 * transform and then stores it. start must run after attach: it sets the sign-in flag, re-fetches
 * any post opened earlier, then handles intents in arrival order.
 */
package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.util.coroutines.invoke as launch
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.gallery.recolorItem
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.presentation.Content as Loaded
import com.rensazo.recolor.app.presentation.Loading as Failed
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloState as FollowingState
import com.rensazo.recolor.app.gallery.silo.following.LikePost as LikeIntent
import com.rensazo.recolor.app.gallery.silo.following.LoadMore as LoadMoreIntent
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloNav as NavigationIntent
import com.rensazo.recolor.app.gallery.silo.following.ViewComments as OpenPostIntent
import com.rensazo.recolor.app.gallery.silo.following.Refresh as RefreshIntent
import com.rensazo.recolor.app.gallery.silo.following.RecolorPost as RecolorIntent

private typealias StateScope = Input<FollowingState, NavigationIntent>
private typealias PresentationScope = IntentInput<FollowingSiloIntent, FollowingState, NavigationIntent>

private class FollowingSiloPresenter(
  socialRepo: SocialRepo,
  private val libraryRepo: LibraryRepo,
  private val contentRepo: ContentRepo,
  private val authInteractor: AuthInteractor,
  private val socialInteractor: SocialInteractor
) : Presenter<FollowingSiloIntent, FollowingState, NavigationIntent>() {
  override var state = FollowingState()

  // The lambda puts the feed's Lce into the posts field of a copy of the screen state, which
  // transform relies on when rendering.
  private val followingState = socialRepo.feed().state { copy(posts = it) }

  // Replaces state without rendering; used only for fields that the feed does not hold.
  private fun modifyStateDirect(f: (FollowingState) -> FollowingState) {
    state = f(state)
  }

  override suspend fun doAttach(view: StateScope) = with(view) { followingState.refresh() }

  override suspend fun start(view: PresentationScope) = with(view) {
    modifyStateDirect { it.copy(isUserSignedIn = authInteractor.isSignedIn()) }

    // A post opened earlier is fetched again so that the list shows its current version
    state.post?.let {
      // If the fetch fails, map skips the block, so the list keeps the old post, and post is still
      // cleared below.
      contentRepo.getPost(it.authorId, it.id).await().map { newPost ->
        launch(Dispatchers.Main) {
          val newState = followingState.state.replacePost(it, newPost)

          // The new Lce is stored only after rendering, so later likes or replacements build on
          // this version.
          render(followingState.transform(newState))
          followingState.state = newState
        }
      }

      modifyStateDirect { it.copy(post = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(post = null) }

      when (intent) {
        is OpenPostIntent -> {
          modifyStateDirect { it.copy(post = intent.item) }
          navigate(intent)
        }
        is NavigationIntent -> navigate(intent)
        is LikeIntent ->
          DeferredEither {
            // The request asks for the opposite of the current like flag; if it fails, bind stops
            // here and the list is left unchanged.
            bind(DeferredEither(socialInteractor.like(intent.liked.not(), intent.item)))

            launch(Dispatchers.Main) {
              val newState = followingState.state.toggleLike(intent)
              render(followingState.transform(newState))
              followingState.state = newState
            }

            pure(Unit)
          }
        RefreshIntent -> followingState.refresh()
        LoadMoreIntent -> followingState.loadMore()
        is RecolorIntent -> recolorThis(intent.post)
      }
    }
  }

  private suspend fun StateScope.recolorThis(post: Post) {
    // A null result from recolorItem means nothing is opened.
    libraryRepo.recolorItem(post)?.let { navigate(OpenPicture(it)) }
  }

  private fun List<Post>.replaceFirst(old: Post, new: Post): List<Post> {
    // indexOf matches by equality, so only the first equal post is swapped: replacing a in [a, b,
    // a] with c gives [c, b, a]. A post not in the list yields an unchanged copy.
    val i = indexOf(old)

    return toMutableList().also {
      if (i >= 0) it[i] = new
    }
  }

  // Only the loaded content changes. Refreshing and Failed keep their error and rebuild their
  // previous content, and a null previous stays null.
  private fun Lce<AppError, List<Post>>.replacePost(old: Post, new: Post): Lce<AppError, List<Post>> =
    when (this) {
      is Loaded -> Loaded(content.replaceFirst(old, new))
      is Refreshing ->
        Refreshing<AppError, List<Post>>(previous?.let { Loaded(it.content.replaceFirst(old, new)) }, error)
      is Failed ->
        Failed<AppError, List<Post>>(previous?.let { Loaded(it.content.replaceFirst(old, new)) }, error)
    }

  // The list entry is replaced with a copy whose like is flipped: an item with liked true becomes
  // withLike(false).
  private fun Lce<AppError, List<Post>>.toggleLike(intent: LikeIntent) =
    replacePost(
      intent.item,
      intent.item
        .withLike(intent.liked.not())
    )
}

/**
 * The following feed's presenter over the gallery's context.
 */
fun GalleryContext.followingSiloPresenter(): Presenter<FollowingSiloIntent, FollowingState, NavigationIntent> =
  FollowingSiloPresenter(socialRepo, libraryRepo, contentRepo, authInteractor, socialInteractor)
