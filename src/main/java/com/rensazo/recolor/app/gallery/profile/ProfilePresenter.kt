package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.app.syntax.foldPicture
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.currentUser
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ContentRepository
import unnamed.FollowUser
import unnamed.FollowUserEvent
import unnamed.LibraryRepository
import unnamed.LikePost
import unnamed.LikePostEvent
import unnamed.LoadMorePosts
import unnamed.Logger
import unnamed.OpenColoredPicture
import unnamed.OpenPicture
import unnamed.OpenPost
import unnamed.OpenPremium
import unnamed.OpenSignIn
import unnamed.PictureUnavailable
import unnamed.PresenterChannel
import unnamed.PresenterScope
import unnamed.ProfileIntent
import unnamed.ProfileNavigation
import unnamed.RecolorPost
import unnamed.Refresh
import unnamed.Retry
import unnamed.SocialInteractor
import unnamed.UnlockPicture
import unnamed.UserRepository
import unnamed.contentOrNull
import unnamed.orElse

internal class ProfilePresenter(
  private val userRepo: UserRepository,
  private val libraryRepo: LibraryRepository,
  private val authInteractor: AuthInteractor,
  private val socialInteractor: SocialInteractor,
  private val contentRepo: ContentRepository,
  private val userId: String,
  private val logger: Logger
) : Presenter<ProfileIntent, ProfileState>() {

  override var currentState: ProfileState = ProfileState()

  /**
   * Until the user loads, the follow option stays hidden. When nobody is signed in, it is shown.
   */
  private val userState = state({ userRepo.getUser(userId) }) { user ->
    // The follow option is hidden on the signed-in user's own profile.
    val displayFollowOption = user.contentOrNull()?.value?.id?.let { id ->
      authInteractor.currentUser()
        .map { it.id != id }
        .orElse(true)
    } ?: false

    copy(user = user, displayFollowOption = displayFollowOption)
  }

  private val postsState = userRepo.getPosts(userId).state { copy(posts = it) }

  private fun PresenterScope.follow(user: User, follow: Boolean) {
    // Users who are not signed in are sent to sign-in, and nothing is sent to the server.
    authInteractor.currentUser().fold(
      { navigate(OpenSignIn) },
      { currentUser ->
        DeferredEither.binding {
          // Following yourself does nothing: there is no request, no log event and no state
          // change.
          if (user.id == currentUser.id) return@binding just(Unit)
          socialInteractor.follow(follow, user).bind()
          logger.log(FollowUserEvent(user.id))
          // The follow flag changes only after the request succeeds, because bind stops the block
          // when it fails.
          userState.modify { it.withFollowing(follow) }
          just(Unit)
        }
      }
    )
  }

  private fun PresenterScope.likePost(post: Post, like: Boolean) {
    authInteractor.currentUser().fold(
      { navigate(OpenSignIn) },
      {
        DeferredEither.binding {
          socialInteractor.like(like, post).bind()
          logger.log(LikePostEvent(post.id))
          // The profile's like count moves by one in the same direction as the like, without
          // reloading the user.
          userState.modify { it.copy(likes = it.likes + if (like) 1 else -1) }
          postsState.modify { posts ->
            val likedPost = post.withLike(like)
            val updated = ArrayList<Post>()
            for (i in posts.indices) {
              // Only the first post equal to the target is replaced and everything after it is
              // copied as is. If nothing matches, the result is an unchanged copy of the list.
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
    )
  }

  private fun PresenterScope.recolorThis(post: Post) {
    // Posts without a library item are ignored.
    post.libraryItemId?.let { libraryItemId ->
      libraryRepo.getItems(listOf(LibraryItemName(libraryItemId)))
        .map { items ->
          navigate(
            items.first().foldPicture(::OpenPicture, ::OpenPremium, ::UnlockPicture, ::OpenColoredPicture) {
              PictureUnavailable()
            }
          )
        }
    }
  }

  override suspend fun PresenterScope.loadInitial() {
    load(userState)
    load(postsState)
  }

  override suspend fun PresenterChannel.present() {
    // The signed-in flag is read again on each present and rendered at once, before any intents
    // are handled.
    modifyStateDirect { it.copy(signedIn = authInteractor.isSignedIn()).also { state -> render(state) } }

    // The post opened last may have changed meanwhile, so it is fetched again.
    currentState.openedPost?.let { post ->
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
      // This is cleared whether or not the fetch succeeded, so each opened post is fetched again
      // only once.
      modifyStateDirect { it.copy(openedPost = null) }
    }

    consumeEach { intent ->
      modifyStateDirect { it.copy(openedPost = null) }
      when (intent) {
        is OpenPost -> {
          navigate(intent)
          // This is recorded after navigating so the next present can fetch the post again when
          // the screen comes back.
          modifyStateDirect { it.copy(openedPost = intent.post) }
        }
        is ProfileNavigation -> navigate(intent)
        LoadMorePosts -> loadMore(postsState)
        Refresh -> {
          load(userState)
          load(postsState)
        }
        Retry -> {
          // Retry reloads the user but carries on paging the posts instead of starting them over.
          load(userState)
          loadMore(postsState)
        }
        is FollowUser -> follow(intent.user, intent.follow)
        is LikePost -> likePost(intent.post, intent.like)
        is RecolorPost -> recolorThis(intent.post)
      }
    }
  }
}
