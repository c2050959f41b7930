/*
 * Presents a pageable list of users and lets the viewer follow or unfollow them from it. start
 * refreshes the data source once, then handles each incoming value in order. Navigation values are
 * forwarded, Refresh reloads, LoadMore pages and Follow toggles a follow. After the social call, a
 * toggle logs an event and, on Dispatchers.Main, rewrites the cached Lce so the row is dropped or
 * updated. It renders that edited state and stores it back. createFollowPresenter picks the
 * repository list by mode.
 */
package com.rensazo.recolor.app.gallery.follow

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.extractUserId
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.app.gallery.follow.Follow as FollowIntent
import com.rensazo.recolor.app.gallery.follow.FollowingNav as FollowNav
import com.rensazo.recolor.domain.analytics.UserFollowed as FollowProfileEvent
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.presentation.Content as LceContent
import com.rensazo.recolor.app.presentation.Refreshing as LceError
import com.rensazo.recolor.app.presentation.Loading as LceLoading
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.gallery.follow.Refresh as RefreshIntent
import com.rensazo.recolor.app.gallery.follow.LoadMore as RetryIntent
import com.rensazo.recolor.app.gallery.follow.SignIn as SignInNav
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.app.myworks.MyWorksContext

private typealias PresenterScope = Input<Lce<AppError, List<User>>, FollowNav>
private typealias IntentChannel = IntentInput<FollowingIntent, Lce<AppError, List<User>>, FollowNav>

class FollowPresenter(
    dataSource: DataSource<AppError, User>,
    private val authInteractor: AuthInteractor,
    private val socialInteractor: SocialInteractor,
    private val logger: EventLogger<Event>,
    private val removeOnUnfollow: Boolean
) : Presenter<FollowingIntent, Lce<AppError, List<User>>, FollowNav>() {
  // Loading until the data source's state is rendered.
  override var state: Lce<AppError, List<User>> = LceLoading()
  // The identity mapping leaves the data source's values unchanged.
  private val followingState = dataSource.state { it }

  override suspend fun start(q: IntentChannel) {
    with(q) {
      // Starts the first load before any intent arrives.
      followingState.refresh()

      consumeEach {
        val event = it
        when (event) {
          is FollowNav -> q.navigate(event)
          RefreshIntent -> followingState.refresh()
          RetryIntent -> followingState.loadMore()
          is FollowIntent -> q.follow(event.user, event.follow)
        }
      }
    }
  }

  private fun PresenterScope.follow(user: User, follow: Boolean) {
    // Signed-out viewers are sent to sign-in and no social call is made.
    if (!authInteractor.isSignedIn()) {
      navigate(SignInNav)
      return
    }

    // Tapping one's own row does nothing; if no id can be extracted, or(false) lets the follow go
    // ahead.
    if (authInteractor.extractUserId().map { it == user.id }.or(false)) {
      return
    }

    DeferredEither {
      bind(DeferredEither(socialInteractor.follow(follow, user)))

      logger.log(FollowProfileEvent(user.id))

      // Removal only applies to unfollows when removeOnUnfollow is set. Example: unfollowing B in
      // [A, B, C] gives [A, C]; otherwise it gives [A, B', C] with B' = B.withFollowing(false).
      // Loading and Refreshing keep their error and edit only the previous content, if any.
      if (removeOnUnfollow && !follow) {
        Dispatchers.Main.launch {
          val newState = followingState.state.run {
            when (this) {
              is LceContent -> LceContent(content - user)
              is LceLoading -> LceLoading(previous?.let { LceContent(it.content - user) }, error)
              is LceError -> LceError(previous?.let { LceContent(it.content - user) }, error)
            }
          }
          // The edited state is rendered first and then assigned back, so followingState.state
          // matches what was just shown.
          val result = followingState.transform(newState)
          this@follow.render(result)
          followingState.state = newState
        }
      } else {
        Dispatchers.Main.launch {
          // Only the first entry equal to user under User's equality is replaced; if none matches,
          // the list is copied unchanged.
          val newState = followingState.state.run {
            when (this) {
              is LceContent -> LceContent(content.replaceFirst(user, user.withFollowing(follow)))
              is LceLoading -> LceLoading(previous?.let { a ->
                LceContent(a.content.replaceFirst(user, user.withFollowing(follow)))
              }, error)
              is LceError -> LceError(previous?.let { a ->
                LceContent(a.content.replaceFirst(user, user.withFollowing(follow)))
              }, error)
            }
          }
          val result = followingState.transform(newState)
          this@follow.render(result)
          followingState.state = newState
        }
      }

      // Ends the block with a Unit value.
      pure(Unit)
    }
  }
}

/** Copy of this list with only the first element equal to [user] replaced by [replacement]. */
private fun List<User>.replaceFirst(user: User, replacement: User): List<User> {
  // Copies elements until the first match, appends the replacement plus everything after it, then
  // stops. Example: [A, B, B] with B replaced by X gives [A, X, B].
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

/**
 * The follow list of [userId] over the my-works context; only on one's own following list does an
 * unfollowed user drop out.
 */
fun createFollowPresenter(context: MyWorksContext, userId: String, followMode: FollowMode):
    Presenter<FollowingIntent, Lce<AppError, List<User>>, FollowNav> = with(context) {
  // False when no user id can be extracted, so signed-out viewers never get removal on unfollow.
  val isOwnProfile = authInteractor.extractUserId().map { it == userId }.or(false)
  // FOLLOWING reads userRepo.following and any other mode reads userRepo.followers.
  FollowPresenter(
      if (followMode == FollowMode.FOLLOWING) userRepo.following(userId) else userRepo.followers(userId),
      authInteractor, socialInteractor, logger, isOwnProfile && followMode == FollowMode.FOLLOWING)
}
