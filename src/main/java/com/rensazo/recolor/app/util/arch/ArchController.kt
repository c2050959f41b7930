package com.rensazo.recolor.app.util.arch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import unnamed.LayoutController
import unnamed.NavOptions
import androidx.activity.result.ActivityResultLauncher as Launcher
import unnamed.RouterProvider
import com.rensazo.recolor.R.string as Strings
import unnamed.findRouterProvider
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.notifyme.NotifyMeDialogController
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.RewardedAdRemoteConfigUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.subscription.SubStatusDialogController
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.OverlayAnimator
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as SimpleAnimator
import unnamed.pushTo
import unnamed.replaceWith

abstract class ArchController<IntentT : Any, StateT : Any, NavT : Any>(layoutId: Int, args: Bundle? = null) :
  LayoutController(layoutId, args),
  CoroutineScope,
  RouterProvider {
  private var backPressEnabled = false

  protected var ui: ArchUi<IntentT, StateT>? = null
    private set

  open val backCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      // The presenter decides whether it consumed the back press; goBack receives that result.
      goBack(presenter.consumesBack())
    }
  }

  /** Cancelled when the view detaches; a new one is made for the next view or attach. */
  private var scope = Job()

  override val coroutineContext: CoroutineContext get() = scope

  /**
   * Created on first access without synchronization, so it must only be touched from the main
   * thread.
   */
  protected val presenter by lazy(LazyThreadSafetyMode.NONE) {
    presenterProvider()
  }

  protected abstract fun presenterProvider(): Presenter<IntentT, StateT, NavT>

  open fun isBackPressEnabled(): Boolean = backPressEnabled || allowsBackNavigation

  override val hostRouter: Router?
    get() = findRouterProvider()?.hostRouter

  /** The router of the screen this one is nested in (its parent controller); null for a screen pushed on its own. */
  protected val parentRouter: Router?
    get() = parentController?.router

  /**
   * Where this screen's dialogs go: the host router (over the bottom bar) when there is one, else this
   * screen's router, as pushDialog does.
   */
  protected val dialogRouter: Router?
    get() = hostRouter ?: router

  override fun onContextAvailable(context: Context) {
    super.onContextAvailable(context)
    // The callback is only registered when back handling is enabled, and its enabled flag is set
    // to match so it never intercepts back presses otherwise.
    backCallback.isEnabled = isBackPressEnabled()
    if (isBackPressEnabled()) onBackPressedDispatcher?.addCallback(lifecycleOwner, backCallback)
  }

  override fun onViewBound(view: View) {
    findToolbar(view)?.let { toolbar ->
      (activity as? AppCompatActivity)?.run {
        setSupportActionBar(toolbar)
        // Screens with back navigation show the up arrow in their toolbar.
        if (hasBackNavigation) supportActionBar?.setDisplayHomeAsUpEnabled(true)
      }
    }
    // The UI receives the controller's Job so its coroutines are cancelled together with the
    // controller's.
    if (scope.isCancelled) scope = Job()
    ui = createUi(view, scope)
    onViewReady(view)
  }

  /** The view is bound and its UI made (finalize's controller sets its views up here). */
  protected open fun onViewReady(view: View) {}

  protected open fun findToolbar(view: View): Toolbar?  = provideToolbar(view)

  /**
   * The toolbar, as the settings' controller names findToolbar.
   */
  protected open fun provideToolbar(view: View): Toolbar? = null

  /**
   * Whether the toolbar shows the up arrow that goes back.
   */
  open val hasBackNavigation: Boolean = false

  /**
   * Whether the back press goes to goBack (finalize's controller's name for enabling it).
   */
  open val allowsBackNavigation: Boolean get() = false

  /** Counts the attaches; only the presentation of the last one runs. */
  private var attaches = 0

  /** The running presentation (relay and presenter session) of the last attach. */
  private var presentation: Job? = null

  override fun onAttach(view: View) {
    super.onAttach(view)
    if (scope.isCancelled) scope = Job()
    // A second attach without a detach (reAttach, once a sign-in or dialog over this screen closes) presents the screen
    // anew: the earlier presentation ends and the UI's intents go to a new channel, so one session takes them.
    val attach = ++attaches
    // The UI is re-read inside the coroutine; if the view was destroyed before this runs, ui is
    // null and nothing is started.
    launch(Dispatchers.Main) {
      if (attach != attaches) return@launch
      presentation?.takeIf { it.isActive }?.run { cancel(); ui?.clear() }
      presentation = coroutineContext[Job]
      val ui = ui ?: return@launch
      val relay = PresentationRelay<IntentT, StateT, NavT>(ui.events)

      launch {
        relay.state.consumeEach(ui::render)
      }

      launch {
        relay.navigation.consumeEach(::renderState)
      }

      // The last known state is rendered before the presenter starts, so a reattached view shows
      // the previous state instead of an empty screen.
      presenter.currentState?.let(ui::render)

      presenter.attach(relay)
    }
  }

  protected open fun goBack(result: Boolean = false) {}

  /** What this screen answered the one that opened it (the rating dialog: NavResults.ok() once the user chose to rate). */
  var navResult: unnamed.NavResult? = null
    private set

  protected fun setResult(result: unnamed.NavResult) {
    navResult = result
  }

  /** Handles one navigation; a controller overrides this or navigateTo (which this hands it to). */
  protected open fun renderState(state: NavT): Unit = navigateTo(state)

  /**
   * Handles one navigation (the settings' controller's name for renderState, which
   * such a controller hands on to it).
   */
  protected open fun navigateTo(nav: NavT): Unit = renderState(nav)

  /**
   * Goes back as the back button does.
   */
  fun navigateBack() = goBack()

  /**
   * Renders the presenter's current state again (after the screen comes back from another one).
   */
  protected fun reloadState() {
    presenter.currentState?.let { ui?.render(it) }
  }

  protected abstract fun createUi(view: View, uiJob: Job): ArchUi<IntentT, StateT>

  override fun onDetach(view: View) {
    ui?.clear()
    // Cancelling the shared Job also stops the relay consumers launched in onAttach and any work
    // createUi started with it; the next view or attach gets a new Job.
    scope.cancel()
    super.onDetach(view)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removing the callback here keeps the dispatcher from holding this controller after it is
    // destroyed.
    backCallback.remove()
  }

  override fun onDestroyView(view: View) {
    ui = null
    scope.cancel()
    super.onDestroyView(view)
  }

  fun pushSignInOptions() = hostRouter?.pushTo(SignInOptionsController(), animator = SimpleAnimator(false))

  fun pushPremium(premiumUnlockType: PremiumUnlockType) = hostRouter?.pushTo(
    PremiumController(
      premiumUnlockType
    ),
    animator = SimpleAnimator(false)
  )

  fun pushSubStatusDialog(subscriptionStatus: SubscriptionStatusResult) = hostRouter?.pushTo(
    SubStatusDialogController(
      subscriptionStatus
    ),
    animator = SimpleAnimator(false)
  )

  fun pushAdUnlockDialog(itemName: String, rewarded: Boolean = false) = hostRouter?.pushTo(
    UnlockDialogController(if (rewarded) RewardedAdRemoteConfigUnlock(itemName) else FreePictureUnlock(itemName)),
    animator = OverlayAnimator(AnimRes.overlayEnter, AnimRes.dialogExit)
  )

  fun pushNotifyMeDialog(notificationType: NotificationType = NotificationType.NOTIFY_ME) {
    // Without a provided router the dialog is pushed from this controller itself
    hostRouter?.pushTo(NotifyMeDialogController(notificationType), animator = SimpleAnimator(false)) ?: pushTo(
      NotifyMeDialogController(
        notificationType
      ),
      animator = SimpleAnimator(false)
    )
  }

  fun pushPictureBottomSheet(pictureId: Long) = hostRouter?.pushTo(
      PictureBottomSheetController(com.rensazo.recolor.domain.model.ColoredPictureId(pictureId)),
      animator = OverlayAnimator(AnimRes.overlayEnter, AnimRes.bottomSheetExit)
    )

  /**
   * The editor replaces the current top controller rather than being stacked above it.
   */
  fun pushEditor(itemName: String, method: PictureUnlockMethod? = null) = hostRouter?.replaceWith(
    EditorController(LibraryItemName(itemName), method)
  )

  fun openSubscriptions(sku: String?) {
    startActivitySafe(Intent(Intent.ACTION_VIEW).apply {
      data = Uri.parse(
        if (sku == null || applicationContext == null) {
          "https://play.google.com/store/account/subscriptions"
        } else {
          String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
              sku, applicationContext!!.packageName)
        }
      )
    })
  }

  /**
   * When no activity handles the intent, an error dialog is shown and the fallback action runs
   * instead of the exception propagating.
   */
  fun startActivitySafe(intent: Intent, action: () -> Unit = { }) = try {
    startActivity(intent)
  } catch (ignored: ActivityNotFoundException) {
    showMessageDialog(Strings.genericNoActivityForIntentMessage)
    action()
  }

  /**
   * Starts [intent] through [launcher]: the result comes back to this controller's onActivityResult
   * with the launcher's request code. An error dialog shows when no activity handles the intent.
   */
  fun launchForResult(launcher: ResultLauncher, intent: Intent) = try {
    launcher.launchForResult(intent)
  } catch (ignored: ActivityNotFoundException) {
    showMessageDialog(Strings.genericNoActivityForIntentMessage)
  }

  /**
   * Starts [intent] for the result of [request]; the result comes back to onActivityResult of this controller
   * once it registered the request's code (registerForActivityResult). Without an activity for the intent, an
   * error dialog is shown instead.
   */
  fun startRequest(request: ActivityRequest, intent: Intent, options: Bundle?) = try {
    startActivityForResult(intent, request.requestCode, options)
  } catch (ignored: ActivityNotFoundException) {
    showMessageDialog(Strings.genericNoActivityForIntentMessage)
  }

  /**
   * Starts an activity outside the app (a browser...), as startActivitySafe.
   */
  fun startExternalActivity(intent: Intent) = startActivitySafe(intent)

  /** Replaces the options this controller is popped with (its pop change handler) before it is removed. */
  fun overridePopOptions(options: NavOptions) = overridePopHandler(options.popHandler)

  fun <T> Launcher<T>.launchSafe(input: T, action: () -> Unit = { }) = try {
    launch(input)
  } catch (ignored: ActivityNotFoundException) {
    showMessageDialog(Strings.genericNoActivityForIntentMessage)
    action()
  }

  /** Starts [intent] for this controller's result (BaseActivity.resultLauncher), as launchSafe above. */
  fun ResultLauncher.launchSafe(intent: Intent, action: () -> Unit = { }) = try {
    launchForResult(intent)
  } catch (ignored: ActivityNotFoundException) {
    showMessageDialog(Strings.genericNoActivityForIntentMessage)
    action()
  }

  @JvmName("launchSafeThrough")
  fun launchSafe(launcher: ResultLauncher, intent: Intent, action: () -> Unit = { }) = launcher.launchSafe(intent, action)

  private fun showMessageDialog(@StringRes messageId: Int) {
    // Without an attached activity no dialog is shown.
    activity?.run {
      okDialog(Strings.errorDialogTitle, messageRes = messageId).show()
    }
  }

}
