/*
 * Drives a gallery screen listing users: the data source's load state is folded into the presenter
 * state, and incoming intents become navigation, refresh, load-more or follow actions. Attaching
 * triggers an initial refresh, and start consumes intents one at a time until the channel closes.
 * A follow change needs a signed-in user, calls the social interactor, then patches the matching
 * user in the cached list and re-renders, without reloading.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import kotlinx.coroutines.channels.consumeEach

import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.UserFollowed
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.social.SocialInteractor

class GalleryUserItemsPresenter(
  items: DataSource<AppError, User>,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: EventLogger<Event>
) : Presenter<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, GalleryItemsNav<User>>() {

  override var state: GalleryPostItemsState<User> = GalleryPostItemsState(null, Loading())

  /**
   * Holds the source's load state; transform uses this lambda to copy loaded users into the
   * presenter state.
   */
  private val itemsState = items.state { copy(items = it) }

  private fun updateFollowing(rz: Input<GalleryPostItemsState<User>, GalleryItemsNav<User>>, user: User, follow: Boolean) {
    // Without a signed-in user, the screen navigates to sign-in instead of following; the cast is
    // needed because SignIn is not typed with User.
    @Suppress("UNCHECKED_CAST")
    when (authInteractor.currentUser()) {
      is Left -> rz.navigate(SignIn as GalleryItemsNav<User>)
      is Right -> DeferredEither {
        // Steps after bind run only once the follow call succeeds, so a failure leaves the list
        // untouched.
        bind(DeferredEither(socialInteractor.follow(follow, user)))
        // Only a follow is logged, never an unfollow.
        logger.takeIf { follow }?.log(UserFollowed(user.id))
        Dispatchers.Main.launch {
          val oldInternalLceData = itemsState.state

          // Each case patches whatever content it carries and keeps any error; when there is no
          // previous content, there is nothing to patch.
          val interceptedNewState = when (oldInternalLceData) {
            is Content -> Content(oldInternalLceData.content.withFollowingReplaced(user, follow))
            is Refreshing -> Refreshing(oldInternalLceData.previous?.let { Content(it.content.withFollowingReplaced(user, follow)) }, oldInternalLceData.error)
            is Loading -> Loading(oldInternalLceData.previous?.let { Content(it.content.withFollowingReplaced(user, follow)) }, oldInternalLceData.error)
          }

          val mappedNewState = itemsState.transform(interceptedNewState)

          rz.render(mappedNewState)

          // Stores the patched state so later renders of this holder keep the new follow flag.
          itemsState.state = interceptedNewState
        }
        pure(Unit)
      }
    }
  }

  // Replaces the first entry equal to [user] with its updated following state.
  private fun List<User>.withFollowingReplaced(user: User, follow: Boolean): List<User> {
    val updated = user.withFollowing(follow)
    val result = ArrayList<User>()
    for (i in indices) {
      // Example: [a, b, c] with user equal to b gives [a, b', c]. Only the first match is
      // replaced, and with no match the list is copied unchanged.
      if (user == this[i]) {
        result.add(updated)
        result.addAll(drop(i + 1))
        break
      }
      result.add(this[i])
    }
    return result
  }

  override suspend fun doAttach(rz: Input<GalleryPostItemsState<User>, GalleryItemsNav<User>>) {
    // Loads the first data when the view attaches.
    rz.run { itemsState.refresh() }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun start(q: IntentInput<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, GalleryItemsNav<User>>) = with(q) {
    q.consumeEach { command ->
      when (command) {
        is GalleryItemsNav -> q.navigate(command as GalleryItemsNav<User>)
        is ViewItem -> q.navigate(ViewItemNav(command.item as User))
        is Follow -> updateFollowing(q, command.user, command.follow)
        Refresh -> itemsState.refresh()
        LoadMore -> itemsState.loadMore()
        else -> Unit
      }
    }
  }
}
