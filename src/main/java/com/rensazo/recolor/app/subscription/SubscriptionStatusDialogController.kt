/*
 * Shows a dialog about one subscription status result, which travels in the controller's argument
 * bundle so it can be rebuilt from that bundle alone. The presenter gets the app dependencies and
 * the status, and the UI is built over the view binding. Each navigation action from the presenter
 * closes the dialog.
 */
package com.rensazo.recolor.app.subscription

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.viewBinding
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.Job
import unnamed.DialogSubscriptionStatusBinding
import unnamed.bundleArgsOf

class SubscriptionStatusDialogController(args: Bundle) :
  ArchController<UiEvent, UiState, ClickAction>(R.layout.dialog_subscription_status, args) {
  private val binding by viewBinding(DialogSubscriptionStatusBinding::bind)
  /**
   * The key must match the one the secondary constructor writes; if the value is missing or has
   * another type, the cast throws.
   */
  private val subscriptionStatus = args.getSerializable("subscriptionStatusResult") as SubscriptionStatusResult

  constructor(subscriptionStatus: SubscriptionStatusResult) : this(
    bundleArgsOf("subscriptionStatusResult" to subscriptionStatus)
  )

  override fun createPresenter(): Presenter<UiEvent, UiState, ClickAction> =
    subscriptionStatusDialogPresenter(
      (applicationContext!! as RecolorApplication).dependencies,
      subscriptionStatus
    )

  override fun createUi(view: View, uiJob: Job): SubscriptionStatusDialogUi =
    SubscriptionStatusDialogUi(binding)

  override fun handleNavigation(nav: ClickAction) {
    // Only Dismissed also opens the Google Play check for the status's product. RemindLater and
    // NeverShowAgain only pop the dialog, since the presenter has already saved their prefs and
    // logged them.
    when (nav) {
      is Dismissed -> {
        router.popController(this)
        showCheckGooglePlay(subscriptionStatus.productId)
      }
      RemindLater, is NeverShowAgain -> router.popController(this)
    }
  }
}
