/*
 * Keeps the notification screen's state: entries from the social repo's activity feed and whether
 * someone is signed in. On attach the feed is refreshed. Each start updates and renders the
 * sign-in flag, then reloads the feed if a refresh is pending. Intents that arrive afterwards are
 * Navigation values, which are forwarded, or Refresh and LoadMore, which reload or extend the
 * feed.
 */
package com.rensazo.recolor.app.activity.notification

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.app.activity.ActivityContext
import com.rensazo.recolor.app.activity.LoadMore
import unnamed.Navigation
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.activity.Refresh
import com.rensazo.recolor.domain.social.SocialRepo

/**
 * The notification list's presenter over the Activity tab's social repo; [authInteractor] tells whether someone is
 * signed in.
 */
fun createPresenter(context: ActivityContext, authInteractor: AuthInteractor): Presenter<Any, GalleryNotificationState, Navigation> =
  GalleryNotificationPresenter(context.socialRepo, authInteractor)

class GalleryNotificationPresenter(
  socialRepo: SocialRepo,
  private val authInteractor: AuthInteractor
) : Presenter<Any, GalleryNotificationState, Navigation>() {
  // Whether the entries must be reloaded the next time the screen is presented
  private var pendingRefresh = !authInteractor.isSignedIn()

  override var state: GalleryNotificationState = GalleryNotificationState()

  // Each new entries value is copied into state.entries.
  private val entriesState = socialRepo.activity(true).state { copy(entries = it) }

  override suspend fun doAttach(rz: Input<GalleryNotificationState, Navigation>) {
    rz.run { entriesState.refresh() }
  }

  override suspend fun start(w: IntentInput<Any, GalleryNotificationState, Navigation>) = with(w) {
    // For example, if the state says false but a user is now signed in, the sign-in happened since
    // the last start, so the entries are reloaded.
    if (authInteractor.isSignedIn() && !state.isUserSignedIn) {
      pendingRefresh = true
    }

    state = state.copy(isUserSignedIn = authInteractor.isSignedIn())
    render(state)

    val source = if (pendingRefresh) entriesState else null

    // The flag is cleared before refreshing, so each pending flag triggers one reload.
    pendingRefresh = false

    if (source != null) {
      source.refresh()
    }

    consumeEach { s ->
      when (s) {
        is Navigation -> {
          // Only SignIn leaves a refresh pending, so a return from sign-in reloads the feed.
          pendingRefresh = s is Navigation.SignIn
          navigate(s)
        }
        Refresh -> entriesState.refresh()
        LoadMore -> entriesState.loadMore()
      }
    }
  }
}
