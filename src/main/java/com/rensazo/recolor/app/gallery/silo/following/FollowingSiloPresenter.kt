package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.syntax.resolveAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.AppDispatchers
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ColoredPictureNavigation
import unnamed.ContentRepo
import unnamed.Failed
import unnamed.FollowingSiloIntent
import unnamed.FollowingState
import unnamed.LibraryItemNavigation
import unnamed.LibraryRepo
import unnamed.LikeIntent
import unnamed.LoadMoreIntent
import unnamed.Loaded
import unnamed.NavigationIntent
import unnamed.NoPictureNavigation
import unnamed.OpenPictureNavigation
import unnamed.OpenPostIntent
import unnamed.PremiumUnlockNavigation
import unnamed.PresentationScope
import unnamed.RecolorIntent
import unnamed.RefreshIntent
import unnamed.Refreshing
import unnamed.SocialInteractor
import unnamed.SocialRepo
import unnamed.StateScope

private class FollowingSiloPresenter(
  socialRepo: SocialRepo,
  private val libraryRepo: LibraryRepo,
  private val contentRepo: ContentRepo,
  private val authInteractor: AuthInteractor,
  private val socialInteractor: SocialInteractor
) : Presenter<FollowingSiloIntent, FollowingSiloIntent, FollowingState>() {
  override var state = FollowingState()

  private val followingState = state(socialRepo.following()) { copy(state = it) }

  override suspend fun StateScope.bindState() = bind(followingState)

  override suspend fun PresentationScope.present() {
    modifyStateDirect { it.copy(signedIn = authInteractor.isSignedIn()) }

    // A post opened earlier is fetched again so that the list shows its current version
    state.post?.let {
      contentRepo.fetch(it.authorId, it.id).await().map { newPost ->
        launch(AppDispatchers.main()) {
          val newState = followingState.state.replacePost(it, newPost)

          // The transformed state is emitted before it is stored, so the view receives the new
          // list in the same order as a normal state change.
          emitState(followingState.transform(newState))
          followingState.setState(newState)
        }
      }

      // Cleared right after the fetch is started so a later present call does not fetch the same
      // post again.
      modifyStateDirect { it.copy(post = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(post = null) }

      when (intent) {
        is OpenPostIntent -> {
          // Remembered so the post can be fetched again when the presenter returns from the opened
          // post.
          modifyStateDirect { it.copy(post = intent.post) }
          emit(intent)
        }
        is NavigationIntent -> emit(intent)
        is LikeIntent ->
          DeferredEither.pure {
            // The like request must succeed before the list changes; a failed bind stops the block
            // and the shown like state stays as it was.
            socialInteractor.toggleLike(intent.liked.not(), intent.post).bind()

            launch(AppDispatchers.main()) {
              // Runs on the main dispatcher so the list update does not race with other state
              // writes from the intent loop.
              val newState = followingState.state.toggleLike(intent)
              emitState(followingState.transform(newState))
              followingState.setState(newState)
            }

            right(Unit)
          }
        RefreshIntent -> refresh(followingState)
        LoadMoreIntent -> loadMore(followingState)
        is RecolorIntent -> recolorThis(intent.post)
      }
    }
  }

  private fun PresentationScope.recolorThis(post: Post) {
    // Posts without a library item id do nothing.
    post.libraryItemId?.let { libraryItemId ->
      libraryRepo.itemsMetaData(listOf(LibraryItemName(libraryItemId)))
        .map {
          // Only one name is requested, so the first metadata entry is the one for this post.
          emit(
            resolveAction(it.first(),
              ifPhoto = ::OpenPictureNavigation,
              ifLine = ::PremiumUnlockNavigation,
              ifColoring = ::LibraryItemNavigation,
              ifSketch = ::ColoredPictureNavigation,
              ifVectorLine = ::NoPictureNavigation
            )
          )
        }
    }
  }

  /**
   * Replaces only the first element equal to old; if none matches, an unchanged copy is returned.
   */
  private fun List<Post>.replaceFirst(old: Post, new: Post): List<Post> {
    val i = indexOf(old)

    return toMutableList().also {
      if (i >= 0) it[i] = new
    }
  }

  /**
   * Keeps the Lce case as it is and only rewrites the loaded items, including the previous list
   * kept inside Refreshing and Failed.
   */
  private fun Lce<List<Post>, Throwable>.replacePost(old: Post, new: Post): Lce<List<Post>, Throwable> =
    when (this) {
      is Loaded -> Loaded(items.replaceFirst(old, new))
      is Refreshing ->
        Refreshing<List<Post>, Throwable>(loaded?.let { Loaded(it.items.replaceFirst(old, new)) }, other)
      is Failed ->
        Failed<List<Post>, Throwable>(loaded?.let { Loaded(it.items.replaceFirst(old, new)) }, other)
    }

  /**
   * Flips the like on the post as it was before the intent, for example a liked post becomes
   * unliked.
   */
  private fun Lce<List<Post>, Throwable>.toggleLike(intent: LikeIntent) =
    replacePost(
      intent.post,
      intent.post
        .withLike(liked = intent.liked.not())
    )
}
