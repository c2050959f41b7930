/*
 * Shows the notification list by building its UI from the view binding and getting a presenter
 * made from the application's activity context and auth interactor. The presenter's Navigation
 * values come back through renderState and become screen changes. A post notification pushes that
 * post, a user notification pushes that profile, and a sign-in request opens the sign-in options.
 */
package com.rensazo.recolor.app.activity.notification

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.GalleryNotificationBinding as ActivityGalleryNotificationBinding
import com.rensazo.recolor.domain.model.NotificationAction
import com.rensazo.recolor.domain.model.NotificationPostAction
import com.rensazo.recolor.domain.model.NotificationUserAction
import unnamed.Navigation
import unnamed.PostController
import unnamed.PushOptions
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding
import unnamed.push

class GalleryNotificationController : ArchController<GalleryNotificationEvent, GalleryNotificationState, Navigation>(R.layout.activity_gallery_notification, null) {
  private val binding by viewBinding(ActivityGalleryNotificationBinding::bind)

  /**
   * Both pushes pass addToBackStack false. If router is null, nothing happens.
   */
  private fun handleAction(action: NotificationAction) {
    when (action) {
      is NotificationPostAction -> router
        ?.push(PostController.newInstance(action.postAuthorId, action.postId), options = PushOptions(addToBackStack = false))
      is NotificationUserAction -> router
        ?.push(ProfileController(action.userId), options = PushOptions(addToBackStack = false))
      // A warning opens nothing.
      else -> Unit
    }
  }

  /**
   * Each Navigation value is handled once: Notification goes to handleAction and SignIn opens the
   * sign-in options.
   */
  override fun renderState(nav: Navigation) { when (nav) {
    is Navigation.Notification -> handleAction(nav.event.action)
    Navigation.SignIn -> pushSignInOptions()
  } }

  override fun createUi(view: View, uiJob: UiJob): GalleryNotificationUi {
    return GalleryNotificationUi(binding)
  }

  /**
   * Both `!!` casts throw if applicationContext is null, so this must only run once the controller
   * has a context.
   */
  override fun presenterProvider(): Presenter<GalleryNotificationEvent, GalleryNotificationState, Navigation> = createPresenter(
      (applicationContext!! as RecolorApplication).activityContext,
      (applicationContext!! as RecolorApplication).authInteractor
  )

}
