/*
 * Drives one user's profile screen by keeping a ProfileState that holds the user, their posts and
 * some view flags. userState and postsState are slices of that state, each fed by a repository
 * source and changed through modify, refresh or loadMore. doAttach refreshes both slices. start
 * then renders whether anyone is signed in, reloads the last opened post and listens for content
 * updates before it handles the screen's intents one by one. Follow and like requests first need a
 * signed-in user, and only touch local state after the social call succeeds.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.gallery.recolorItem
import com.rensazo.recolor.domain.library.LibraryRepo as LibraryRepository
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.coroutineContext
import com.rensazo.recolor.domain.util.coroutines.consumeEachSuspending
import unnamed.contentUpdates
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo as ContentRepository
import com.rensazo.recolor.domain.analytics.UserFollowed as FollowUserEvent
import com.rensazo.recolor.domain.analytics.PostLiked as LikePostEvent
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.app.gallery.profile.LoadMore as LoadMorePosts
import com.rensazo.recolor.app.gallery.profile.ViewComments as OpenPost
import com.rensazo.recolor.app.gallery.profile.SignIn as OpenSignIn
import com.rensazo.recolor.app.gallery.profile.Follow as FollowUser
import com.rensazo.recolor.app.gallery.profile.LoadMoreRefresh as Retry
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.users.UserRepo as UserRepository
import com.rensazo.recolor.domain.util.functional.either.fold
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.either.or as orElse

private typealias PresenterScope = Input<ProfileState, ProfileNav>
private typealias PresenterChannel = IntentInput<ProfileIntent, ProfileState, ProfileNav>

internal class ProfilePresenter(
  private val userRepo: UserRepository,
  private val libraryRepo: LibraryRepository,
  private val authInteractor: AuthInteractor,
  private val socialInteractor: SocialInteractor,
  private val contentRepo: ContentRepository,
  private val userId: String,
  private val logger: EventLogger<Event>
) : Presenter<ProfileIntent, ProfileState, ProfileNav>() {

  // The single source of truth for the screen; the slices and modifyStateDirect all write through
  // this property.
  override var state: ProfileState = ProfileState()

  // Replaces the state without rendering, so callers that need the view updated must render
  // themselves, as start does.
  private fun modifyStateDirect(f: (ProfileState) -> ProfileState) {
    state = f(state)
  }

  private val userState = state({ userRepo.user(userId) }) { user ->
    // The follow option is hidden on the signed-in user's own profile.
    val displayFollowOption = user.content()?.content?.id?.let { id ->
      authInteractor.currentUser()
        .map { it.userId != id }
        .orElse(true)
    } ?: false

    copy(user = user, displayFollowOption = displayFollowOption)
  }

  // Paged source, so loadMore appends further pages and refresh reloads from the start.
  private val postsState = userRepo.posts(userId).state { copy(posts = it) }

  // With nobody signed in this navigates to sign-in instead of calling the social service.
  private fun PresenterScope.follow(user: User, follow: Boolean) {
    authInteractor.currentUser().fold(
      { navigate(OpenSignIn) },
      { currentUser ->
        DeferredEither {
          // Following oneself ends here without calling the service, logging or touching state.
          if (user.id == currentUser.userId) return@DeferredEither pure(Unit)
          // bind stops the block if the follow call fails, so the log and the local change below
          // happen only on success.
          bind(DeferredEither(socialInteractor.follow(follow, user)))
          logger.log(FollowUserEvent(user.id))
          userState.modify { it.withFollowing(follow) }
          pure(Unit)
        }
      }
    )
  }

  private fun PresenterScope.likePost(post: Post, like: Boolean) {
    authInteractor.currentUser().fold(
      { navigate(OpenSignIn) },
      {
        DeferredEither {
          bind(DeferredEither(socialInteractor.like(like, post)))
          logger.log(LikePostEvent(post.id))
          // Adjusts the cached count locally instead of reloading the user, e.g. 12 likes become
          // 13 on like and 11 on unlike.
          userState.modify { it.copy(likes = it.likes + if (like) 1 else -1) }
          postsState.modify { posts ->
            val likedPost = post.withLike(like)
            // Copies the list, swapping the first element equal to post for likedPost; e.g. [a, b,
            // c] with post b gives [a, b', c], and a post not in the list leaves an unchanged
            // copy.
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
    )
  }

  private suspend fun PresenterScope.recolorThis(post: Post) {
    // Navigates only when the library returns a non-null item for the post.
    libraryRepo.recolorItem(post)?.let { navigate(OpenPicture(it)) }
  }

  override suspend fun doAttach(view: PresenterScope) = with(view) {
    userState.refresh()
    postsState.refresh()
  }

  override suspend fun start(view: PresenterChannel) = with(view) {
    // The flag is read once per start, then rendered straight away because modifyStateDirect does
    // not render.
    modifyStateDirect { it.copy(isUserSignedIn = authInteractor.isSignedIn()).also { state -> render(state) } }

    // The post opened last may have changed meanwhile, so it is fetched again.
    state.focusedPost?.let { post ->
      contentRepo.getPost(post.authorId, post.id).await()
        .map { result ->
          postsState.modify { posts ->
            val updated = ArrayList<Post>()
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
      // Cleared whether or not the reload succeeded, so the post is fetched again only once.
      modifyStateDirect { it.copy(focusedPost = null) }
    }

    // A post unpublished from its sheet reloads the profile as Refresh does, while this session lasts.
    contentUpdates().updates.consumeEachSuspending(coroutineContext) {
      userState.refresh()
      postsState.refresh()
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(focusedPost = null) }
      when (intent) {
        is OpenPost -> {
          navigate(intent)
          modifyStateDirect { it.copy(focusedPost = intent.post) }
        }
        is ProfileNav -> navigate(intent)
        LoadMorePosts -> postsState.loadMore()
        Refresh -> {
          userState.refresh()
          postsState.refresh()
        }
        // Refreshes the user but only loads the next page of posts, keeping the posts already
        // shown.
        Retry -> {
          userState.refresh()
          postsState.loadMore()
        }
        is FollowUser -> follow(intent.user, intent.follow)
        is LikePost -> likePost(intent.post, intent.like)
        is RecolorPost -> recolorThis(intent.post)
      }
    }
  }
}

/**
 * The profile presenter of one user over the gallery's context.
 */
fun GalleryContext.create(userId: String): Presenter<ProfileIntent, ProfileState, ProfileNav> =
  ProfilePresenter(userRepo, libraryRepo, authInteractor, socialInteractor, contentRepo, userId, logger)
