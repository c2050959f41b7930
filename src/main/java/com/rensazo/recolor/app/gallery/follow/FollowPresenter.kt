package com.rensazo.recolor.app.gallery.follow

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.isCurrentUser
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.DataSource
import unnamed.FollowIntent
import unnamed.FollowNav
import unnamed.FollowProfileEvent
import unnamed.IntentChannel
import unnamed.LceContent
import unnamed.LceError
import unnamed.LceLoading
import unnamed.Logger
import unnamed.PresenterScope
import unnamed.RefreshIntent
import unnamed.RetryIntent
import unnamed.SignInNav
import unnamed.SocialInteractor
import unnamed.mainDispatcher

class FollowPresenter(
    dataSource: DataSource,
    private val authInteractor: AuthInteractor,
    private val socialInteractor: SocialInteractor,
    private val logger: Logger,
    private val removeOnUnfollow: Boolean
) : Presenter() {
  override var state: Lce = LceLoading()
  private val followingState = dataSource.state { it }

  override suspend fun present(q: IntentChannel) {
    with(q) {
      load(followingState)

      consumeEach {
        val event = it
        when (event) {
          is FollowNav -> q.navigate(event)
          RefreshIntent -> q.refresh(followingState)
          RetryIntent -> q.load(followingState)
          is FollowIntent -> q.follow(event.user, event.toggle)
        }
      }
    }
  }

  private fun PresenterScope.follow(user: User, follow: Boolean) {
    // Signed-out users are sent to sign in and no request is made.
    if (!authInteractor.isSignedIn()) {
      navigate(SignInNav)
      return
    }

    // Following yourself is ignored without any request.
    if (authInteractor.isCurrentUser(user.id)) {
      return
    }

    DeferredEither {
      bind(socialInteractor.setFollowing(follow, user))

      logger.log(FollowProfileEvent(user.id))

      // When unfollowing with removeOnUnfollow set, the user is dropped from the list instead of
      // being marked as unfollowed.
      if (removeOnUnfollow && !follow) {
        // Runs only after setFollowing succeeded, since bind stops the block on failure.
        launch(mainDispatcher()) {
          // Cached content inside Loading and Error states is edited too, so it stays current when
          // that state resolves.
          val newState = followingState.state.run {
            when (this) {
              is LceContent -> LceContent(data - user)
              is LceLoading -> LceLoading(content?.let { LceContent(it.data - user) }, progress)
              is LceError -> LceError(content?.let { LceContent(it.data - user) }, error)
            }
          }
          // Renders the new state before committing it to the data source.
          val result = followingState.transform(newState)
          this@follow.render(result)
          followingState.commit(newState)
        }
      } else {
        launch(mainDispatcher()) {
          // Replaces only the first entry equal to user; duplicates later in the list keep their
          // old follow flag.
          val newState = followingState.state.run {
            when (this) {
              is LceContent -> LceContent(data.replaceFirst(user, user.withFollowing(follow)))
              is LceLoading -> LceLoading(content?.let { a ->
                LceContent(a.data.replaceFirst(user, user.withFollowing(follow)))
              }, progress)
              is LceError -> LceError(content?.let { a ->
                LceContent(a.data.replaceFirst(user, user.withFollowing(follow)))
              }, error)
            }
          }
          val result = followingState.transform(newState)
          this@follow.render(result)
          followingState.commit(newState)
        }
      }

      right(Unit)
    }
  }
}

/** Copy of this list with only the first element equal to [user] replaced by [replacement]. */
private fun List<User>.replaceFirst(user: User, replacement: User): List<User> {
  // Example: [a, b, b] with b replaced by c gives [a, c, b]. If user is absent, the result is a
  // plain copy of the list.
  val result = ArrayList<User>()
  for (i in indices) {
    if (user == this[i]) {
      result.add(replacement)
      result.addAll(drop(i + 1))
      break
    }
    result.add(this[i])
  }
  return result
}
