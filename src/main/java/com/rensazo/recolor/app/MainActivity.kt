/*
 * Hosts the app's screens under a bottom-bar router, hands ad calls to a lazily built ActivityAds,
 * routes deep links, and keeps library notifications scheduled. onCreate checks the remote minimum
 * version; if that check fails, it shows the blocking update dialog and returns before the insets
 * controller and alarm receiver are set up. Each resume schedules notifications, and on API 33+ it
 * may first send the user to the exact-alarm settings once.
 */
package com.rensazo.recolor.app

import android.Manifest
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.ads.ActivityAds
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.deeplink.DeepLinkTarget
import com.rensazo.recolor.app.deeplink.createRouterTransaction
import com.rensazo.recolor.app.deeplink.linkTarget
import com.rensazo.recolor.app.deeplink.newlySubscribed
import com.rensazo.recolor.app.deeplink.open
import com.rensazo.recolor.app.deeplink.premiumUnlockType
import com.rensazo.recolor.app.navigation.BottomBarController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31OrLaterAlias
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi30OrLater
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLaterAlias
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.EdgeToEdge
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import unnamed.Logger
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.model.LibraryNotification
import unnamed.hasPermission

abstract class MainActivity: BaseActivity(), AdProvider {
  /**
   * Built on first use, so ads are created only when an AdProvider member is called.
   */
  private val ads by lazy { ActivityAds(this, application as RecolorApplication) }
  override val retentionContext get() = ads.retentionContext
  override fun loadRewardedVideoAd() = ads.loadRewardedVideoAd()
  override fun adManager() = ads.adManager
  override fun showAd() { ads.adManager.show() }
  private lateinit var windowInsetsController: WindowInsetsControllerCompat
  /**
   * Guards unregistering in onDestroy, because onCreate may return early for the update dialog
   * before registering.
   */
  private var isExactAlarmReceiverRegistered = false

  /**
   * Reschedules notifications when the system reports that the exact-alarm permission state
   * changed; other actions are ignored.
   */
  private val exactAlarmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
          scheduleNotifications()
        }
      }
    }
  }

  private fun canScheduleExactAlarms(): Boolean =
    (applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

  override fun createRouter(): Controller = BottomBarController()

  /** A deep link (recolor://...) or an app link to the app's web content opens its route (app/deeplink). */
  override fun linkTarget(intent: Intent): Parcelable? = intent.data?.let { (application as RecolorApplication).linkTarget(it) }

  /**
   * Targets that are not a DeepLinkTarget are ignored; the premium unlock type is read from the
   * launching intent using the app scheme string.
   */
  override fun onDeepLinkTarget(target: Parcelable) {
    val deepLinkTarget = target as? DeepLinkTarget ?: return
    val type = intent.premiumUnlockType(getString(R.string.appScheme))
    router.open(deepLinkTarget.createRouterTransaction(application as RecolorApplication, type, deepLinkTarget.newlySubscribed))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val recolorApplication = application as RecolorApplication

    // The check returns false only when the installed code is nonzero and below the remote
    // minimum; then the update dialog shows and setup stops here. Example: installed 10203 against
    // a remote suffix of 1020400 (minimum 10204) shows the dialog.
    if (!isForceUpdateRequired(recolorApplication.remoteConfigRepo)) {
      showForceUpdateDialog()
      return
    }

    windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)

    if (isApi31OrLaterAlias()) {
      val filter = IntentFilter()
      filter.addAction(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
      // Registered only on API 31+, where this broadcast action exists.
      registerReceiver(exactAlarmReceiver, filter)
      isExactAlarmReceiverRegistered = true
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    if (isApi31OrLaterAlias() && isExactAlarmReceiverRegistered) {
      unregisterReceiver(exactAlarmReceiver)
    }
  }

  override fun onResume() {
    super.onResume()

    if (isApi33OrLaterAlias()) {
      if (hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
        // Notifications are allowed but exact alarms are not. The stored flag decides whether to
        // open the settings page, so it opens at most once until the flag is cleared.
        if (!canScheduleExactAlarms()) {
          val permissionsContext = (application as RecolorApplication).myWorksContext.permissionSettings
          val deferred = permissionsContext.wasExactAlarmPermissionRequested()
          val action: suspend () -> Either<*, *> = {
            when (val either = deferred.await()) {
              is Left -> either
              is Right -> {
                if (!(either.value as Boolean)) {
                  openPermissionSettings()
                }
                Right(this@MainActivity)
              }
            }
          }
          // Starts the check at once on the calling thread (Unconfined) until its first
          // suspension. The returned DeferredEither is not kept, and this path schedules nothing;
          // the receiver or a later resume does that.
          DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.Unconfined) { action() })
        } else {
          scheduleNotifications()
        }
      } else {
        (application as RecolorApplication).myWorksContext.permissionSettings.setExactAlarmPermissionRequested(false)
        scheduleNotifications()
      }
    } else {
      scheduleNotifications()
    }
  }

  private fun scheduleNotifications() {
    val application = (application as RecolorApplication)
    val notifications = application.libraryNotificationsRepo
      .notifications()
    val scheduler = application.libraryNotificationScheduler
    // Runs on the main thread; a Left result is dropped silently, and a Right list goes to the
    // scheduler.
    CoroutineScope(Dispatchers.Default).async(Dispatchers.Main) {
      when (val it = notifications.await()) {
        is Left<*> -> {
        }
        is Right<List<LibraryNotification>> -> {
          scheduler.schedule(it.value)
        }
      }
    }
  }

  private fun openPermissionSettings() {
    val recolorApplication = application as RecolorApplication
    // Set before the attempt, so a failed launch still counts as requested and is not retried on
    // the next resume.
    recolorApplication.myWorksContext.permissionSettings.setExactAlarmPermissionRequested(true)
    try {
      openExactAlarmSettings(this)
    } catch (e: Exception) {
      Logger.withTag("Recolor").error("Failed to open App System Settings for permissions")
    }
  }

  private fun openExactAlarmSettings(context: Context) {
    val intent = Intent().apply {
      action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
      // The package URI points the settings screen at this app's own entry.
      data = Uri.fromParts("package", context.packageName, null)
    }
    context.startActivity(intent)
  }

  private fun applySystemBarInsets() {
    windowInsetsController.show(WindowInsetsCompat.Type.statusBars() + WindowInsetsCompat.Type.navigationBars())
  }

  private fun setupWindowInsets() {
    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() + WindowInsetsCompat.Type.navigationBars())
    // Hidden bars reappear briefly on a swipe from the screen edge.
    windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
  }

  /**
   * Needs windowInsetsController from onCreate, or the lateinit access throws. Hides both bars,
   * then on API 30+ clears the decor background before setting up edge-to-edge with top and bottom
   * set.
   */
  fun applyEdgeToEdge() {
    setupWindowInsets()

    if (isApi30OrLater()) {
      window.decorView.setBackgroundResource(0)
      EdgeToEdge.setup(window.decorView, top = true, bottom = true)
    } else {
      EdgeToEdge.setup(window.decorView)
    }
  }

  /**
   * Clears the decor padding and the inset listener, then shows both bars again.
   */
  fun resetWindowInsets() {
    window.decorView.setPadding(0, 0, 0, 0)
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
    applySystemBarInsets()
  }
}
