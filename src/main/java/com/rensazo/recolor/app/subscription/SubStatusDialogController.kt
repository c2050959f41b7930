package com.rensazo.recolor.app.subscription

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.DialogSubscriptionStatusBinding
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import unnamed.Cancel
import unnamed.Dismiss
import unnamed.Navigation
import unnamed.OpenSubscriptions
import unnamed.PresenterEvent
import unnamed.SubStatusDialogState
import unnamed.UiJob
import unnamed.bundleOf
import unnamed.viewBinding

internal class SubStatusDialogController(args: Bundle) :
  ArchController<Navigation, SubStatusDialogUi, SubStatusDialogState>(R.layout.dialog_subscription_status, args) {
  private val binding by viewBinding(DialogSubscriptionStatusBinding::bind)
  /**
   * The status arrives through the args bundle so the controller can be rebuilt from saved
   * arguments; the cast throws if the key is missing or holds another type.
   */
  private val subscriptionStatusResult = args.getSerializable("subscriptionStatusResult") as SubscriptionStatusResult

  constructor(subscriptionStatus: SubscriptionStatusResult) : this(
    bundleOf("subscriptionStatusResult" to subscriptionStatus)
  )

  override fun onNavigation(nav: Navigation) {
    when (nav) {
      is OpenSubscriptions -> {
        // The dialog is closed before the subscriptions screen opens, so it does not remain
        // underneath it.
        router.R(this)
        openSubscriptions(subscriptionStatusResult.productId)
      }
      // Both dismiss paths only close the dialog; the presenter has already recorded which kind of
      // dismissal it was.
      Dismiss, is Cancel -> {
        router.R(this)
      }
    }
  }

  override fun createUi(view: View, uiJob: UiJob): SubStatusDialogUi = SubStatusDialogUi(
    binding
  )

  override fun presenterProvider(): Presenter<Navigation, PresenterEvent, SubStatusDialogState> =
    (applicationContext!! as RecolorApplication).subscriptionStatusContext.createSubStatusDialogPresenter(
      subscriptionStatusResult
    )
}
