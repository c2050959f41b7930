/*
 * Base premium screen over a PremiumBinding that sends PremiumIntent values and renders
 * PremiumState. Construction loads GlideOptions.placeholder into the background image. It also
 * maps clicks on the terms, cancel and details views to their actions through bind, and applies
 * standard top insets to either the cancel button or the root. Back presses send the same cancel
 * action, and subclasses may hide the trial and purchase buttons.
 */
package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import kotlinx.coroutines.flow.map
import androidx.viewbinding.ViewBinding as BindingResult
import com.rensazo.recolor.app.home.premium.GoBack as CancelAction
import com.rensazo.recolor.app.home.premium.DetailsAction
import unnamed.GlideOptions
import unnamed.PremiumBinding
import com.rensazo.recolor.app.home.premium.TermsAction
import com.rensazo.recolor.app.home.premium.adapter.FeatureAdapter as UiScope
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.findRequestManager
import com.rensazo.recolor.app.util.view.hide as gone
import unnamed.applyStandardInsets as setVisible

abstract class PremiumUiBase(override val binding: PremiumBinding) : ArchUi<PremiumIntent, PremiumState>() {
  init {
    // The null-safe calls skip the image load when no request manager is found for the root.
    binding.root.findRequestManager()
      ?.load(GlideOptions.placeholder)
      ?.into(binding.backgroundImage)

    bind(binding.termAndService.clicks().map { TermsAction })
    bind(binding.premiumDialogCancel.clicks().map { CancelAction })
    bind(binding.subscriptionDetailsText.clicks().map { DetailsAction })

    // Only one of the two views gets the top inset, chosen by the API check.
    if (isApi31Exactly()) {
      binding.premiumDialogCancel.setVisible(top = true)
    } else {
      binding.root.setVisible(top = true)
    }
  }

  val scope = UiScope()

  fun asBinding(): BindingResult = binding

  /**
   * Back press is sent as a CancelAction while the event channel is open; true is always returned, so back
   * is consumed even without one.
   */
  fun onBackPressed(): Boolean {
    openChannel?.trySend(CancelAction)

    return true
  }

  protected fun hideSubscriptionButtons() {
    with(binding) {
      freeTrialButton.gone()

      purchaseMonthlySubscription.gone()
      purchaseAnnualSubscription.gone()
    }
  }
}
