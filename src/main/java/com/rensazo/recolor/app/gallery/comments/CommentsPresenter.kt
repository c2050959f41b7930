/*
 * Drives the comments screen of one post: it loads the post and its comment pages into a
 * CommentsState, turns each incoming intent into a state change or a navigation event, and posts
 * comments and likes for the signed-in user. start must run first, since it refreshes both sources
 * and then consumes the intent channel until that channel ends. The post, the comments and the
 * user-tag search each feed the shared state through their own source state. The dirty flag
 * records whether the post changed during the visit, and closing the screen reports it and then
 * resets it.
 */
package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.auth.isCurrentUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.fold
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.coroutineContext
import com.rensazo.recolor.domain.util.coroutines.consumeEachSuspending
import unnamed.contentUpdates
import com.rensazo.recolor.app.gallery.comments.AddUserToTags as AddUserTag
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.app.gallery.comments.ClearTags as ClearUserTags
import com.rensazo.recolor.app.gallery.comments.GoBack as CloseComments
import com.rensazo.recolor.app.gallery.comments.CommentingLocked as CommentingDisabled
import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.app.gallery.comments.CommentSubmissionError as FailedComment
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.app.presentation.Content as LceContent
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.presentation.Loading as LceLoading
import com.rensazo.recolor.app.gallery.comments.Refresh as LoadComments
import com.rensazo.recolor.app.gallery.comments.LoadMore as LoadMoreComments
import com.rensazo.recolor.domain.analytics.EventLogger as Logger
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.app.gallery.comments.CommentingAllowed as PermissionGranted
import com.rensazo.recolor.domain.analytics.PostLiked as PostLikedEvent
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.app.gallery.comments.RemoveUserFromTags as RemoveUserTag
import com.rensazo.recolor.app.gallery.comments.ShowUserTags as SearchUserTags
import com.rensazo.recolor.app.gallery.comments.CommentPost as SendComment
import com.rensazo.recolor.app.gallery.comments.NavToUser as ShowUser
import com.rensazo.recolor.app.gallery.comments.SignIn as SignInRequired
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.app.presentation.content as contentOrNull

/**
 * Scope that offers render and navigate. The helper extensions below run on it, so they can change
 * the screen without the action channel.
 */
private typealias PresenterScope = Input<CommentsState, CommentsNav>
private typealias PresenterChannel = IntentInput<CommentsIntent, CommentsState, CommentsNav>

internal class CommentsPresenter(
  private val authInteractor: AuthInteractor,
  private val userContentInteractor: UserContentInteractor,
  private val socialInteractor: SocialInteractor,
  private val userRepo: UserRepo,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val logger: Logger<Event>,
  contentRepo: ContentRepo,
  private val postAuthorId: String,
  private val postId: String
) : Presenter<CommentsIntent, CommentsState, CommentsNav>() {
  // The live user search behind the tag suggestions. It is null until the first search, and
  // replaceUserTagsState cancels the old search before swapping it.
  private var userTagsState: DataSourceState<AppError, User, CommentsState>? = null

  // Seeded with the sign-in status at construction, and updated again on every start.
  override var state = CommentsState(authInteractor.isSignedIn())

  // Set by a new comment, a like or a changed comment count. It is sent with CommentsClosed and
  // then cleared, so each close reports only the changes made since the previous close.
  var dirty = false

  // -1 means no post has loaded yet. For example, a first load with 5 comments only stores 5, and
  // a later load with 6 sets dirty. dirty stays true until the next close, whatever later counts
  // arrive.
  var commentCount = -1

  // Loads the post and copies each load result into state.post.
  private val postState = state({ contentRepo.getPost(postAuthorId, postId) }) {
    val newState = copy(
      post = it
    )

    // The count is only tracked once the result holds content. Loading or error results leave both
    // commentCount and dirty unchanged.
    it.contentOrNull()?.content?.let { post ->
      val comments = post.comments
      // a changed comment count after the first load marks the post as modified
      if (commentCount != -1 && !dirty) {
        dirty = commentCount != comments
      }

      commentCount = comments
    }

    newState
  }
  // The paged comment list. Refresh reloads it from the start, and LoadMore appends the next page.
  private val commentsState = contentRepo.comments(postAuthorId, postId).state {
    copy(
      comments = it
    )
  }
  private var taggedUsers: List<String> = emptyList()
  // Becomes true on the first start, so every later start takes the reattach path.
  private var presented = false

  /**
   * The post and the comments are both loaded before any action is handled, so actions act on a
   * screen that has already started loading. A later attach only reattaches (see reattach).
   */
  override suspend fun start(channel: PresenterChannel) {
    if (presented) reattach(channel) else {
    presented = true
    channel.handlePermission()
    channel.run { postState.refresh() }
    channel.run { commentsState.refresh() }
    }

    // Runs after either path and does not render, so the new sign-in status appears with the next
    // render.
    modifyStateDirect {
      it.copy(
        isUserSignedIn = authInteractor.isSignedIn()
      )
    }

    // A comment deleted or edited from its sheet reloads the comments as Refresh does, while this session lasts.
    contentUpdates().updates.consumeEachSuspending(coroutineContext) { channel.run { commentsState.refresh() } }

    channel.consumeEach { action ->
      when (action) {
        is CloseComments -> {
          channel.emit(CommentsClosed(dirty))
          dirty = false
        }
        is ShowUser    -> if (!authInteractor.isCurrentUser(action.authorId)) channel.emit(action)
        is CommentsNav -> channel.emit(action)
        is SendComment ->  {
          when {
            // Remote config is read on every send, and this check comes before the sign-in check.
            // While commenting is disabled, a signed-out user is not sent to sign-in.
            remoteConfigRepo.config().commentingDisabled -> channel.emit(CommentingDisabled)
            else                     -> channel.postCommentIfSignedIn(action.comment)
          }
        }
        is LikePost   -> channel.likePost(action.post, action.like)
        is SearchUserTags    -> channel.showUserTags(action.tagText)
        is AddUserTag     -> channel.addUserToTags(action.userId)
        is RemoveUserTag    -> {
          // Removes the first matching id from the list of users to tag in the next comment.
          taggedUsers = taggedUsers - action.userId
        }
        ClearUserTags -> {
          taggedUsers = emptyList()
        }
        HideTagSuggestions -> channel.hideTagSuggestions()
        LoadComments -> channel.run { commentsState.refresh() }
        LoadMoreComments -> channel.run { commentsState.loadMore() }
        LoadMoreUserTags -> userTagsState?.let { channel.run { it.loadMore() } }
      }
    }
  }

  // Reloads only the post, so likes and counts are current. The comment list keeps what it already
  // holds.
  private fun reattach(scope: PresenterScope) {
    scope.run { postState.refresh() }
  }

  // Stores the granted commenting permission in state and renders it.
  private fun PresenterScope.handlePermission() {
    val permission = PermissionGranted
    if (permission == PermissionGranted) {
      modifyState {
        it.copy(
          commentingPermission = permission
        )
      }
    } else {
      render(state.copy(commentingPermission = permission))
    }
  }

  private fun PresenterScope.showUserTags(suggestion: String) {
    val uSource = userRepo.search(suggestion)

    // The current suggestions are passed as reloading content, so they stay on screen while the
    // new search loads.
    val uInitial = state.userTags?.contentOrNull()?.content

    val usourceState = uSource.state(reloading = uInitial) {
      copy(
        userTags = it
      )
    }

    usourceState.refresh()
    replaceUserTagsState(usourceState)
  }

  // Picking a suggestion ends the search and clears the suggestions without a render. A duplicate
  // id does no harm, because publishing turns the list into a set.
  private suspend fun PresenterScope.addUserToTags(id: String) {
    replaceUserTagsState(null)
    modifyStateDirect {
      it.copy(
        userTags = null
      )
    }
    taggedUsers += id
  }

  private suspend fun PresenterScope.hideTagSuggestions() {
    // Only stops the search. The field keeps the cancelled source.
    userTagsState?.cancel()

    modifyStateDirect {
      it.copy(
        userTags = null
      )
    }
  }

  private suspend fun PresenterScope.postComment(comment: String) {
    // The tagged ids go out as a set, so each user is tagged once per comment.
    val def = userContentInteractor.publishComment(postAuthorId, postId, PublishComment(comment, taggedUsers.toSet()))

    return def.await().fold(
      {
        // On failure the typed text is kept in commentError, so the screen can offer it again.
        render(
          state.copy(
            commentError = FailedComment(comment)
          )
        )
      },
      {
        // On success the list is reloaded so it shows the new comment, and the post is marked as
        // changed.
        commentsState.refresh()
        this@CommentsPresenter.dirty = true
      }
    )
  }

  private suspend fun PresenterScope.postCommentIfSignedIn(rendered: String) {
    // Left means no current user, so the user is sent to sign-in instead.
    when (authInteractor.currentUser()) {
      is Left -> emit(SignInRequired)
      is Right -> postComment(rendered)
    }
  }

  private fun replaceUserTagsState(suggestion: DataSourceState<AppError, User, CommentsState>?) {
    userTagsState?.cancel()
    userTagsState = suggestion
  }

  private fun PresenterScope.likePost(post: Post, liked: Boolean) {
    when (authInteractor.currentUser()) {
      is Left -> emit(SignInRequired)
      is Right -> DeferredEither {
        // The like call is bound first, and logging, the dirty flag and the state change follow
        // it.
        bind(DeferredEither(socialInteractor.like(liked, post)))

        logger.log(PostLikedEvent(post.id))
        this@CommentsPresenter.dirty = true
        this@likePost.modifyState {
          // Every load state keeps its cached post with the new like flag. For example, Loading
          // whose previous is Content(post) becomes Loading(Content(post.withLike(liked)), error),
          // so the screen shows the like even during a reload.
          val likedPost = when (val lce = it.post) {
            is LceContent -> LceContent(lce.content.withLike(liked))
            is LceLoading -> LceLoading(lce.previous?.let { content -> LceContent(content.content.withLike(liked)) }, lce.error)
            is Refreshing -> Refreshing(lce.previous?.let { content -> LceContent(content.content.withLike(liked)) }, lce.error)
          }
          it.copy(
            post = likedPost
          )
        }
        pure(Unit)
      }
    }
  }

  // Changes state without a render. This is for callers with no scope, or whose change can wait
  // for the next render.
  private fun modifyStateDirect(f: (CommentsState) -> CommentsState) {
    state = f(state)
  }

  // Stores the new state before rendering it, so later reads of state see what was drawn.
  private fun PresenterScope.modifyState(f: (CommentsState) -> CommentsState) {
    state = f(state)
    render(state)
  }

  private fun PresenterScope.emit(nav: CommentsNav) = navigate(nav)
}

/**
 * The comments presenter of one post over the gallery's context; the commenting switch is the
 * remote config's.
 */
internal fun GalleryContext.createCommentsPresenter(
  postAuthorId: String,
  postId: String,
  remoteConfigRepo: RemoteConfigRepo
): Presenter<CommentsIntent, CommentsState, CommentsNav> = CommentsPresenter(
  authInteractor, userContentInteractor, socialInteractor, userRepo, remoteConfigRepo, logger, contentRepo, postAuthorId, postId
)
