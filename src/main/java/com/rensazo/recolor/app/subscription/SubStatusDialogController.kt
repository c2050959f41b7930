/*
 * Shows the subscription status dialog and turns each click action from its presenter into a
 * router step. The status result is kept in the argument Bundle so the controller can be rebuilt
 * from it. The same result is passed to the presenter that the application's subscription status
 * context builds.
 */
package com.rensazo.recolor.app.subscription

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.DialogSubscriptionStatusBinding
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import androidx.core.os.bundleOf
import kotlinx.coroutines.Job
import unnamed.viewBinding

internal class SubStatusDialogController(args: Bundle) :
  ArchController<UiEvent, UiState, ClickAction>(R.layout.dialog_subscription_status, args) {
  private val binding by viewBinding(DialogSubscriptionStatusBinding::bind)
  /**
   * The key must match the one the secondary constructor writes; the cast throws if the key is
   * missing or holds another type.
   */
  private val subscriptionStatusResult = args.getSerializable("subscriptionStatusResult") as SubscriptionStatusResult

  constructor(subscriptionStatus: SubscriptionStatusResult) : this(
    bundleOf("subscriptionStatusResult" to subscriptionStatus)
  )

  /**
   * Only Dismissed leads anywhere else, to the subscriptions screen for the result's product id;
   * the other actions just close the dialog.
   */
  override fun renderState(nav: ClickAction) {
    when (nav) {
      is Dismissed -> {
        router.popController(this)
        openSubscriptions(subscriptionStatusResult.productId)
      }
      RemindLater, is NeverShowAgain -> {
        router.popController(this)
      }
    }
  }

  // Back goes to the UI, which sends it on as NeverShowAgain(false).
  override fun isBackPressEnabled() = true

  /**
   * The result flag is ignored, and the safe cast does nothing when the UI is null or of another
   * type.
   */
  override fun goBack(result: Boolean) {
    (ui as? SubscriptionStatusDialogUi)?.onBackPressed()
  }

  override fun createUi(view: View, uiJob: Job): SubscriptionStatusDialogUi = SubscriptionStatusDialogUi(
    binding
  )

  /**
   * The !! throws if the controller has no application context when the presenter is requested.
   */
  override fun presenterProvider(): Presenter<UiEvent, UiState, ClickAction> =
    (applicationContext!! as RecolorApplication).subscriptionStatusContext.createSubStatusDialogPresenter(
      subscriptionStatusResult
    )
}
