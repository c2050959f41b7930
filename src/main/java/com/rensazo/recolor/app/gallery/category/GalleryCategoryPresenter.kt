package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.app.syntax.toNavigation
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.currentUser
import com.rensazo.recolor.domain.auth.isLoggedIn
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ColorLibraryItem
import unnamed.ColorPicture
import unnamed.ContentRepo
import unnamed.DataSource
import unnamed.ErrorResult
import unnamed.GalleryCategoryState
import unnamed.GalleryIntent
import unnamed.IntentChannel
import unnamed.LibraryRepo
import unnamed.LikePost
import unnamed.LoadMore
import unnamed.Loading
import unnamed.Logger
import unnamed.Navigation
import unnamed.PictureUnavailable
import unnamed.PostLikeEvent
import unnamed.RecolorPost
import unnamed.Refresh
import unnamed.ShowPost
import unnamed.SignInRequired
import unnamed.SocialInteractor
import unnamed.UnlockLibraryItem
import unnamed.UnlockPremium
import unnamed.ValueResult
import unnamed.ValueWithErrorResult
import unnamed.ViewScope

private class GalleryCategoryPresenter(
  source: DataSource,
  private val history: List<Post>,
  rootItem: Post?,
  private val libraryRepo: LibraryRepo,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: Logger,
  private val contentRepo: ContentRepo
) : Presenter<Post, GalleryCategoryState, GalleryIntent, Navigation>() {
  override var state = GalleryCategoryState(rootItem, Loading())

  private val itemsState = state(source, history) { copy(items = it) }

  override suspend fun ViewScope<GalleryCategoryState, Navigation>.initialize() {
    // With no history the list is loaded from the source; otherwise the handed-over items are
    // shown without a reload.
    if (history.isEmpty()) {
      refresh(itemsState)
    } else {
      // Re-render the items that were handed over from the previous screen
      itemsState.update { it }
    }
  }

  override suspend fun IntentChannel<GalleryCategoryState, GalleryIntent, Navigation>.present() {
    // The stored post is cleared before rendering and the login flag is refreshed, because sign-in
    // can change while another screen is shown.
    modifyStateDirect {
      it.copy(
        post = null,
        isLoggedIn = authInteractor.isLoggedIn()
      ).also { newState -> render(newState) }
    }

    // A post set by a ShowPost intent is still in state when presenting resumes, so it is
    // re-fetched and swapped into the list to pick up changes made on the post screen.
    state.post?.let { post ->
      contentRepo.fetchPost(post.authorId, post.id).await().map { result ->
        itemsState.modify { posts ->
          // Swap the first matching post for the fetched one
          val updated = ArrayList<Post>()
          for (i in posts.indices) {
            if (post == posts[i]) {
              updated.add(result)
              // Only the first equal post is replaced; later duplicates are kept unchanged because
              // the rest of the list is copied after it and the loop stops.
              updated.addAll(posts.drop(i + 1))
              break
            }
            updated.add(posts[i])
          }
          updated
        }
      }
      // Cleared so a later resume does not fetch the same post again.
      modifyStateDirect { it.copy(post = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(post = null) }
      when (intent) {
        is ShowPost -> {
          // Set after the per-intent clear so it survives until the next resume, where it drives
          // the re-fetch.
          modifyStateDirect { it.copy(post = intent.post) }
          navigate(ShowPost(intent.post))
        }
        is Navigation -> navigate(intent)
        is RecolorPost -> recolorThis(intent.post)
        Refresh -> refresh(itemsState)
        LoadMore -> loadMore(itemsState)
        is LikePost -> likePost(intent.post, intent.like)
      }
    }
  }

  private fun ViewScope<GalleryCategoryState, Navigation>.recolorThis(post: Post) {
    // Posts without a library item id do nothing when recolor is requested.
    post.libraryItemId?.let { libraryItemId ->
      libraryRepo.libraryItems(listOf(LibraryItemName(libraryItemId))).map { items ->
        navigate(
          items.first().toNavigation(
            ::ColorLibraryItem,
            ::UnlockPremium,
            ::UnlockLibraryItem,
            ::ColorPicture
          ) { PictureUnavailable() }
        )
      }
    }
  }

  private fun ViewScope<GalleryCategoryState, Navigation>.likePost(post: Post, like: Boolean) {
    // Only an error result sends the user to sign-in; a value with an error still counts as signed
    // in.
    when (authInteractor.currentUser()) {
      is ErrorResult -> navigate(SignInRequired)
      is ValueResult, is ValueWithErrorResult -> DeferredEither {
        // If setting the like fails, bind stops here, so no event is logged and the list keeps its
        // old like state.
        socialInteractor.setLike(like, post).bind()
        logger.log(PostLikeEvent(post.id))

        itemsState.modify { posts ->
          // Swap the first matching post for its liked/unliked copy
          val likedPost = post.withLike(like)
          val updated = ArrayList<Post>()
          // If the post is not in the list, the copy ends up equal to the original.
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
        just(Unit)
      }
    }
  }
}
