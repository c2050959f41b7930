package com.rensazo.recolor.app.activity.notification

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.isSignedIn
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.LoadMore
import unnamed.Navigation
import unnamed.PresenterActor
import unnamed.PresenterScope
import unnamed.Refresh
import unnamed.SocialRepository

class GalleryNotificationPresenter(
  socialRepo: SocialRepository,
  private val authInteractor: AuthInteractor
) : Presenter<GalleryNotificationState, Navigation>() {
  // Whether the entries must be reloaded the next time the screen is presented
  private var pendingRefresh = !authInteractor.isSignedIn

  override var state: GalleryNotificationState = GalleryNotificationState()

  private val entriesState = socialRepo.profileNotifications().state { copy(entries = it) }

  override suspend fun emitEntriesState(scope: PresenterScope<GalleryNotificationState, Navigation>) {
    scope.refresh(entriesState)
  }

  override suspend fun PresenterActor<GalleryNotificationState, Navigation>.present() {
    // A sign-in since the last presentation makes the loaded entries stale.
    if (authInteractor.isSignedIn && !state.isUserSignedIn) {
      pendingRefresh = true
    }

    modifyState { it.copy(isUserSignedIn = authInteractor.isSignedIn) }

    // The flag is read and cleared before refreshing, so one pending reload runs only once.
    val source = if (pendingRefresh) entriesState else null

    pendingRefresh = false

    if (source != null) {
      refresh(source)
    }

    consumeEach { s ->
      when (s) {
        is Navigation -> {
          // Navigating to sign-in forces a reload on return; any other navigation clears the flag.
          pendingRefresh = s is Navigation.SignIn
          navigate(s)
        }
        Refresh -> refresh(entriesState)
        LoadMore -> loadMore(entriesState)
      }
    }
  }
}
