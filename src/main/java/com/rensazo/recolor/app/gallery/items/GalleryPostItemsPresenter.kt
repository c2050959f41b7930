package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.syntax.toPictureNavigation
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.currentUser
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ColoredPictureNavigation
import unnamed.ContentRepo
import unnamed.Either
import unnamed.GalleryNavigation
import unnamed.GalleryPostItemsState
import unnamed.IntentScope
import unnamed.IorBoth
import unnamed.IorLeft
import unnamed.IorRight
import unnamed.ItemsSource
import unnamed.LceLoading
import unnamed.LibraryRepo
import unnamed.LikeIntent
import unnamed.LoadMoreIntent
import unnamed.Logger
import unnamed.NextPageIntent
import unnamed.OpenPictureNavigation
import unnamed.OpenPostIntent
import unnamed.OpenPostNavigation
import unnamed.PictureChoiceNavigation
import unnamed.PictureUnavailableNavigation
import unnamed.PostLikedEvent
import unnamed.PostSelection
import unnamed.PremiumUnlockNavigation
import unnamed.PresenterScope
import unnamed.RecolorIntent
import unnamed.RefreshIntent
import unnamed.SignInRequired
import unnamed.SocialInteractor
import unnamed.contentOrNull

class GalleryPostItemsPresenter(
  private val libraryRepo: LibraryRepo,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: Logger,
  private val contentRepo: ContentRepo,
  items: ItemsSource,
  private val history: List<Post>,
  post: Post?,
) : Presenter<GalleryPostItemsState>() {
  override var state: GalleryPostItemsState = GalleryPostItemsState(post, LceLoading())

  /**
   * The items start from the history passed in, and each update is copied into the screen state.
   */
  private val itemsState = items.state(history) { copy(items = it) }

  override suspend fun PresenterScope.initialize() {
    // With no history there is nothing to show yet, so the first page is loaded.
    if (history.isEmpty()) {
      refresh(itemsState)
      return
    }
    // Re-render the items that are already known
    itemsState.modifyDirect { it }
  }

  private fun PresenterScope.openPost(post: Post) {
    // This is null until the items have loaded. The post then opens without the surrounding list
    // or paging info.
    val posts = itemsState.state.contentOrNull()?.value
    emit(
      if (posts == null) OpenPostNavigation(post)
      else OpenPostNavigation(post, posts, itemsState.pageInfo.nextPage)
    )
  }

  private fun PresenterScope.likePost(post: Post, like: Boolean) {
    // IorLeft means there is no current user, so liking asks for sign-in instead.
    when (authInteractor.currentUser()) {
      is IorLeft -> emit(SignInRequired)
      is IorRight, is IorBoth -> DeferredEither.binding {
        // bind() stops the block if setLike fails. The event is then not logged and the list keeps
        // the old like state.
        socialInteractor.setLike(like, post).bind()
        logger.log(PostLikedEvent(post.id))
        itemsState.modify { posts ->
          val liked = post.withLike(like)
          val updated = ArrayList<Post>()
          // Only the first post equal to the target is replaced, and the rest of the list is
          // copied unchanged. If no post matches, the result is an unchanged copy of the list.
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
        just(Unit)
      }
    }
  }

  private fun PresenterScope.recolorThis(post: Post) {
    val libraryItemId = post.libraryItemId
    if (libraryItemId != null) {
      // Only one name is requested, so only the first metadata entry is used. Posts without a
      // library item do nothing.
      libraryRepo.getMetaData(listOf(LibraryItemName(libraryItemId))).map { metaData ->
        emit(
          metaData.first().toPictureNavigation(
            ::OpenPictureNavigation,
            ::PremiumUnlockNavigation,
            ::PictureChoiceNavigation,
            ::ColoredPictureNavigation,
            onUnavailable = ::PictureUnavailableNavigation
          )
        )
      }
    }
  }

  override suspend fun IntentScope.present() {
    modifyStateDirect { current ->
      current.copy(post = null, isSignedIn = authInteractor.isSignedIn()).also { render(it) }
    }

    state.post?.let { post ->
      (contentRepo.getPost(post.authorId, post.id).await() as Either<AppError, Post>).map { result ->
        // Replace the shown post with the freshly loaded one
        itemsState.modify { posts ->
          val updated = ArrayList<Post>()
          // Same replace-first-match walk as for likes. Items after the match keep their order,
          // and a missing post leaves the list as it was.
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
      // Clears the selection once it has been refreshed, so a later re-render does not fetch it
      // again.
      modifyStateDirect { it.copy(post = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(post = null) }
      when (intent) {
        is RecolorIntent -> recolorThis(intent.post)
        is PostSelection -> {
          modifyStateDirect { it.copy(post = intent.post) }
          emit(PostSelection(intent.post))
        }
        is GalleryNavigation -> emit(intent)
        is OpenPostIntent -> openPost(intent.post)
        is LikeIntent -> likePost(intent.post, intent.like)
        RefreshIntent -> {
          refresh(itemsState)
          // A refresh restarts paging, so the page counter goes back to 0.
          modifyStateDirect { current -> current.copy(page = 0).also { render(it) } }
        }
        LoadMoreIntent -> loadMore(itemsState)
        NextPageIntent -> {
          loadMore(itemsState)
          // Advances the page counter to match the extra page being loaded.
          modifyStateDirect { current -> current.copy(page = current.page + 1).also { render(it) } }
        }
        else -> Unit
      }
    }
  }
}
