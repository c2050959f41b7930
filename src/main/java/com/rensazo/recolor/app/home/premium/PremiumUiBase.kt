package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.isApi31Exactly
import kotlinx.coroutines.flow.map
import unnamed.BindingResult
import unnamed.CancelAction
import unnamed.DetailsAction
import unnamed.GlideOptions
import unnamed.PremiumBinding
import unnamed.TermsAction
import unnamed.UiScope
import unnamed.clicks
import unnamed.emitEvent
import unnamed.findRequestManager
import unnamed.gone
import unnamed.setVisible

abstract class PremiumUiBase(val binding: PremiumBinding) : ArchUi() {
  /**
   * Loads the background image, and wires terms, cancel and details clicks into the presenter as
   * actions.
   */
  init {
    binding.root.findRequestManager()
      ?.r(GlideOptions.placeholder)
      ?.z0(binding.backgroundImage)

    into(binding.termAndService.clicks().map { TermsAction })
    into(binding.premiumDialogCancel.clicks().map { CancelAction })
    into(binding.subscriptionDetailsText.clicks().map { DetailsAction })

    // On API 31 only the cancel button gets the top visibility; on other levels the whole root
    // does.
    if (isApi31Exactly()) {
      binding.premiumDialogCancel.setVisible(top = true)
    } else {
      binding.root.setVisible(top = true)
    }
  }

  val scope = UiScope()

  override fun asBinding(): BindingResult = binding

  /**
   * Back press is sent as a CancelAction when a presenter exists; true is always returned, so back
   * is consumed even without one.
   */
  override fun onBackPressed(): Boolean {
    currentPresenter()?.let { it.send(CancelAction).emitEvent() }

    return true
  }

  /**
   * Hides the free trial, monthly and annual purchase buttons together.
   */
  protected fun hideSubscriptionButtons() {
    with(binding) {
      freeTrialButton.gone()

      purchaseMonthlySubscription.gone()
      purchaseAnnualSubscription.gone()
    }
  }
}
