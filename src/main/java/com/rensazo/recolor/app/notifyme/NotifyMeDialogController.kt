/*
 * Hosts the notify-me dialog for the NotificationType passed in its arguments, with a presenter
 * built from the application's notifyMeDialogContext and that type. The presenter's effects arrive
 * in renderState. AlarmPermissionEffect starts a permission request or an exact-alarm settings
 * request, whose results come back through onRequestPermissionsResult (37484) or onActivityResult
 * (60015). Every other effect goes to handleNavigation, which opens a destination, system settings
 * or the premium screen, or pops the dialog. Request code 60015 is registered in init so the
 * settings result reaches this controller.
 */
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
import android.Manifest
import android.content.ActivityNotFoundException
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.Job
import unnamed.AlarmPermissionEffect
import unnamed.BaseEffect
import unnamed.DialogChangeHandler
import unnamed.Logger
import unnamed.NavigationEvent
import unnamed.NotifyMeState
import unnamed.hasPermission
import unnamed.viewBinding

class NotifyMeDialogController(args: Bundle) : ArchController<BaseEffect, NotifyMeState, BaseEffect>(R.layout.dialog_notify_me, args) {

  /**
   * Read once at construction; a missing or differently typed DIALOG_TYPE entry fails the cast,
   * and the controller cannot be created.
   */
  private val notificationType: NotificationType =
    args.getSerializable("DIALOG_TYPE") as NotificationType

  init {
    // Request code for the result of this dialog
    registerForActivityResult(60015)
  }

  /**
   * Packs the type under the same DIALOG_TYPE key that the primary constructor reads.
   */
  @Suppress("unused")
  constructor(notificationType: NotificationType): this(bundle("DIALOG_TYPE" to notificationType))

  private val binding by viewBinding(DialogNotifyMeBinding::bind)

  override fun presenterProvider(): Presenter<BaseEffect, NotifyMeState, BaseEffect> {
    // Uses applicationContext!!, so it must run only once the controller is attached.
    return createNotifyMeDialogPresenter(
      (applicationContext!! as RecolorApplication)
        .notifyMeDialogContext,
      notificationType
    )
  }

  private fun Context.openAppNotificationSettings() {
    val intent = Intent()
    // On API 26 and later the intent opens this package's notification settings page.
    if (isApi26OrLater) {
      intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
      intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    }
    startActivity(intent)
  }

  /**
   * The presenter's effects: AlarmPermissionEffect asks for what notifications need; every other one is a navigation.
   */
  override fun renderState(state: BaseEffect) = when (state) {
    AlarmPermissionEffect -> requestAlarmPermission()
    else -> handleNavigation(state)
  }

  /**
   * API 33: asks for the permission to post notifications (37484: its result pops the dialog); where it is granted
   * but exact alarms are off, opens their settings page for the result (60015: the dialog is dismissed on return);
   * with both, the dialog closes as on Done.
   */
  private fun requestAlarmPermission() {
    val context = activity ?: return
    when {
      !hasPermission(context, Manifest.permission.POST_NOTIFICATIONS) ->
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 37484)
      // A null current state is not equal to false, so it skips the settings page and closes the
      // dialog as on Done.
      presenter.currentState?.alarmAvailable == false -> try {
        startActivityForResult(
          Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", context.packageName, null)),
          60015
        )
      } catch (ignored: ActivityNotFoundException) {
        handleNavigation(BaseEffect.Done)
      }
      else -> handleNavigation(BaseEffect.Done)
    }
  }

  /**
   * Going back (navigateBack) closes the dialog as the back button does on its router.
   */
  override fun goBack(result: Boolean) {
    router.handleBack()
  }

  private fun handleNavigation(nav: NavigationEvent) {
    when (nav) {
      // Close leaves the dialog for the TargetBlog destination.
      NavigationClose ->
        navigateTo(TargetBlog)
      is NavigationOpenSettings -> {
        // The dialog is popped whether or not the settings screen could be opened; a failure is
        // only logged.
        try {
          activity?.openAppNotificationSettings()
        } catch (ignore: Exception) {
          Logger.withTag("Recolor").error("Failed to open App System Settings for permissions")
        }

        router.popController(this)
      }
      NavigationPremium -> {
        // Opens PremiumController for UnlockToolsSubscription with a DialogChangeHandler(false)
        // transition.
        navigateToPremium(PremiumController(UnlockToolsSubscription), changeHandler = DialogChangeHandler(false))
      }
      NavigationExit -> {
        (activity as? BaseActivity)?.onDialogExit() {
          router.popController(this)
        }
      }
      else -> {
        // Any other event, such as Done, closes the dialog: the TIRAMISU_NOTIFY_ME type leaves
        // through navigateBack, and the others pop straight from the router.
        when(notificationType) {
          NotificationType.TIRAMISU_NOTIFY_ME -> navigateBack()
          else -> router.popController(this)
        }
      }
    }
  }

  override fun createUi(view: View, uiJob: Job): NotifyMeDialogUi {
    return NotifyMeDialogUi(binding, notificationType)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only the exact-alarm settings result is handled here; other request codes go only to super.
    when (requestCode) {
      60015 -> {
        launch(Dispatchers.Main) {
          dismissDialog()
        }
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The dialog is popped whatever grantResults holds, so a denial closes it too.
    when (requestCode) {
      // Notification permission request code
      37484 -> {
        launch(Dispatchers.Main) {
          router.popController(this@NotifyMeDialogController)
        }
      }
    }
  }
}
