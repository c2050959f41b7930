package com.rensazo.recolor.app.notifyme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.deeplink.TargetBlog
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.isApi26OrLater
import com.rensazo.recolor.databinding.DialogNotifyMeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifyMeDialogController(args: Bundle) : ArchController(R.layout.dialog_notify_me, args) {

  /**
   * Throws if the bundle lacks DIALOG_TYPE or holds another type, so both constructors must supply
   * it.
   */
  private val notificationType: NotificationType =
    args.getSerializable("DIALOG_TYPE") as NotificationType

  init {
    // Request code for the result of this dialog
    registerForActivityResult(60015)
  }

  @Suppress("unused")
  constructor(notificationType: NotificationType): this(bundle("DIALOG_TYPE" to notificationType))

  private val binding by viewBinding(DialogNotifyMeBinding::bind)

  override fun presenterProvider(): Presenter {
    return createNotifyMeDialogPresenter(
      (applicationContext!! as RecolorApplication)
        .notifyMeDialogContext,
      notificationType
    )
  }

  private fun Context.openAppNotificationSettings() {
    val intent = Intent()
    // Below API 26 the intent has no action, and startActivity is expected to throw, which the
    // caller catches.
    if (isApi26OrLater) {
      intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
      intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    }
    startActivity(intent)
  }

  override fun handleNavigation(nav: NavigationEvent) {
    when (nav) {
      NavigationClose ->
        navigateTo(TargetBlog)
      is NavigationOpenSettings -> {
        try {
          // Any exception from opening settings is only logged; the dialog is popped either way.
          activity?.openAppNotificationSettings()
        } catch (ignore: Exception) {
          Logger.withTag("Recolor").error("Failed to open App System Settings for permissions")
        }

        router.popController(this)
      }
      NavigationPremium -> {
        navigateToPremium(PremiumController(UnlockToolsSubscription), changeHandler = DialogChangeHandler(false))
      }
      NavigationExit -> {
        (activity as? BaseActivity)?.onDialogExit() {
          router.popController(this)
        }
      }
      else -> {
        // TIRAMISU_NOTIFY_ME navigates back, while every other type only pops this dialog.
        when(notificationType) {
          NotificationType.TIRAMISU_NOTIFY_ME -> navigateBack()
          else -> router.popController(this)
        }
      }
    }
  }

  override fun createUi(view: View, uiJob: UiJob): NotifyMeDialogUi {
    return NotifyMeDialogUi(binding, notificationType)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      // Must match the code registered in init, or the dialog is never dismissed after returning
      // from the launched activity.
      60015 -> {
        launch(Dispatchers.Main) {
          dismissDialog()
        }
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      // Notification permission request code
      37484 -> {
        // Dispatchers.Main is used because popping a controller must happen on the main thread.
        launch(Dispatchers.Main) {
          router.popController(this@NotifyMeDialogController)
        }
      }
    }
  }
}
