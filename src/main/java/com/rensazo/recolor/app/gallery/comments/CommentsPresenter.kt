package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.currentUser
import com.rensazo.recolor.domain.auth.isCurrentUser
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import unnamed.AddUserTag
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ClearUserTags
import unnamed.CloseComments
import unnamed.CommentingDisabled
import unnamed.CommentsClosed
import unnamed.CommentsState
import unnamed.ContentRepo
import unnamed.FailedComment
import unnamed.HideTagSuggestions
import unnamed.IorBoth
import unnamed.IorLeft
import unnamed.IorRight
import unnamed.LceContent
import unnamed.LceError
import unnamed.LceLoading
import unnamed.LikePost
import unnamed.LoadComments
import unnamed.LoadMoreComments
import unnamed.LoadMoreUserTags
import unnamed.Logger
import unnamed.NavigationAction
import unnamed.PermissionGranted
import unnamed.PostLikedEvent
import unnamed.PresenterChannel
import unnamed.PresenterScope
import unnamed.RemoteConfigRepo
import unnamed.RemoveUserTag
import unnamed.SearchUserTags
import unnamed.SendComment
import unnamed.ShowUser
import unnamed.SignInRequired
import unnamed.SocialInteractor
import unnamed.UserContentInteractor
import unnamed.UserRepo
import unnamed.contentOrNull

internal class CommentsPresenter(
  private val authInteractor: AuthInteractor,
  private val userContentInteractor: UserContentInteractor,
  private val socialInteractor: SocialInteractor,
  private val userRepo: UserRepo,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val logger: Logger,
  contentRepo: ContentRepo,
  private val postAuthorId: String,
  private val postId: String
) : Presenter() {
  private var userTagsState: DataSourceState<*>? = null

  override var state = CommentsState(authInteractor.isSignedIn())

  override var dirty = false

  /**
   * -1 means no post has loaded yet; the first loaded count becomes the baseline and does not mark
   * the post dirty.
   */
  var commentCount = -1

  private val postState = state({ contentRepo.getPost(postAuthorId, postId) }) {
    val newState = copy(
      post = it
    )

    it.contentOrNull()?.value?.let { post ->
      val comments = post.comments
      // a changed comment count after the first load marks the post as modified
      if (commentCount != -1 && !dirty) {
        dirty = commentCount != comments
      }

      commentCount = comments
    }

    newState
  }
  private val commentsState = state(contentRepo.getComments(postAuthorId, postId)) {
    copy(
      commentsSourceState = it
    )
  }
  private var taggedUsers: List<String> = emptyList()

  /**
   * The post and the comments are both loaded before any action is handled, so actions act on a
   * screen that has already started loading.
   */
  override suspend fun present(channel: PresenterChannel) {
    channel.handlePermission()
    channel.load(postState)
    channel.load(commentsState)

    modifyStateDirect {
      it.copy(
        authState = authInteractor.isSignedIn()
      )
    }

    channel.consumeEach { action ->
      when (action) {
        is CloseComments -> {
          channel.emit(CommentsClosed(dirty))
          // Cleared once the close is reported, so a later close only reports changes made after
          // this one.
          dirty = false
        }
        is ShowUser    -> if (!authInteractor.isCurrentUser(action.userId)) channel.emit(action)
        is NavigationAction -> channel.emit(action)
        is SendComment ->  {
          when {
            remoteConfigRepo.config().commentingDisabled -> channel.emit(CommentingDisabled)
            else                     -> channel.postCommentIfSignedIn(action.comment)
          }
        }
        is LikePost   -> channel.likePost(action.post, action.like)
        is SearchUserTags    -> channel.showUserTags(action.query)
        is AddUserTag     -> channel.addUserToTags(action.userId)
        is RemoveUserTag    -> {
          taggedUsers = taggedUsers - action.userId
        }
        ClearUserTags -> {
          taggedUsers = emptyList()
        }
        HideTagSuggestions -> channel.hideTagSuggestions()
        LoadComments -> channel.load(commentsState)
        LoadMoreComments -> channel.loadMore(commentsState)
        // Paging only applies to the latest tag search; if no search has run, nothing happens.
        LoadMoreUserTags -> userTagsState?.let { channel.loadMore(it) }
      }
    }
  }

  /**
   * Only the post is reloaded, so a changed comment count or like status shows up after
   * reattaching, while the comment list keeps its loaded pages.
   */
  override suspend fun reattach(scope: PresenterScope) {
    scope.load(postState)
  }

  private fun PresenterScope.handlePermission() {
    val permission = PermissionGranted
    if (permission == PermissionGranted) {
      modifyState {
        it.copy(
          permission = permission
        )
      }
    } else {
      render(state.copy(permission = permission))
    }
  }

  private fun PresenterScope.showUserTags(suggestion: String) {
    val uSource = userRepo.searchUsers(suggestion)

    // The previous suggestions stay visible as initial data while the new search loads, so the
    // list does not empty on every keystroke.
    val uInitial = state.commentUserTagsState?.contentOrNull()?.value

    val usourceState = state(uSource, initialData = uInitial) {
      copy(
        commentUserTagsState = it
      )
    }

    load(usourceState)
    // The previous search source is cancelled, so a slower, older query can't overwrite newer
    // suggestions.
    replaceUserTagsState(usourceState)
  }

  private suspend fun PresenterScope.addUserToTags(id: String) {
    // Picking a user ends the running search and hides the suggestions, but the user is only
    // appended to the tags, so picking the same user twice stores them twice.
    replaceUserTagsState(null)
    modifyStateDirect {
      it.copy(
        commentUserTagsState = null
      )
    }
    taggedUsers += id
  }

  private suspend fun PresenterScope.hideTagSuggestions() {
    userTagsState?.cancel()

    modifyStateDirect {
      it.copy(
        commentUserTagsState = null
      )
    }
  }

  private fun PresenterScope.postComment(comment: String): Job {
    // The tagged users are sent as a set, so duplicate tags collapse into one. The tag list is not
    // cleared after sending.
    val def = userContentInteractor.publishComment(postAuthorId, postId, PublishComment(comment, taggedUsers.toSet()))

    return def.fold(
      {
        // On failure the typed text is kept in the state, so the view can offer it again.
        render(
          state.copy(
            postCommentFail = FailedComment(comment)
          )
        )
      },
      {
        reload(commentsState)
        // A comment was published, so closing the comments reports a change even if the count
        // looks unchanged.
        this@CommentsPresenter.dirty = true
      }
    )
  }

  private fun PresenterScope.postCommentIfSignedIn(rendered: String) {
    // IorBoth counts as signed in, the same as IorRight.
    when (authInteractor.currentUser()) {
      is IorLeft -> emit(SignInRequired)
      is IorRight -> postComment(rendered)
      is IorBoth -> postComment(rendered)
    }
  }

  private fun replaceUserTagsState(suggestion: DataSourceState<*>?) {
    userTagsState?.cancel()
    userTagsState = suggestion
  }

  private fun PresenterScope.likePost(post: Post, liked: Boolean) {
    when (authInteractor.currentUser()) {
      is IorLeft -> emit(SignInRequired)
      is IorRight, is IorBoth -> DeferredEither {
        socialInteractor.likePost(liked, post).bind()

        logger.log(PostLikedEvent(post.id))
        this@CommentsPresenter.dirty = true
        this@likePost.modifyState {
          // The like is applied to whatever post data exists, including data kept during loading
          // or after an error, so a reload doesn't drop the change.
          val likedPost = when (val lce = it.post) {
            is LceContent -> LceContent(lce.value.withLike(liked))
            is LceLoading -> LceLoading(lce.content?.let { content -> LceContent(content.value.withLike(liked)) }, lce.progress)
            is LceError -> LceError(lce.content?.let { content -> LceContent(content.value.withLike(liked)) }, lce.error)
          }
          it.copy(
            post = likedPost
          )
        }
        just(Unit)
      }
    }
  }
}
