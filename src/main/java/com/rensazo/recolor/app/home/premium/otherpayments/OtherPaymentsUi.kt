/*
 * Turns taps on the other-payments screen into intents and redraws the screen from state. Taps on
 * the back, monthly and annual views are mapped to GoBack or to a purchase intent and sent on bg
 * to intentChannel. render walks the Play items, fills the matching purchase view with that item's
 * price and currency, and shows a long Snackbar when playItems is Temporary and carries an error.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

import com.google.android.material.snackbar.Snackbar
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.mapping.getMessageId
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.custom.PurchaseViaRealCurrency
import com.rensazo.recolor.domain.subscriptions.GooglePlayItem
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo
import kotlinx.android.synthetic.main.other_payments.*
import kotlinx.coroutines.channels.map

class OtherPaymentsUi(override val containerView: View) : ArchUi<OtherPaymentsIntent, OtherPaymentsState>() {
  init {
    backButton
        .clicks()
        .map { GoBack }
        .sendTo(bg, ::intentChannel)

    // Each purchase intent keeps its default productId, so the tapped view buys the product whose
    // sku fed its price in render.
    monthlySubscription
        .clicks()
        .map { PurchaseMonthlyPaymentPlan() }
        .sendTo(bg, ::intentChannel)

    annualSubscription
        .clicks()
        .map { PurchaseAnnualPaymentPlan() }
        .sendTo(bg, ::intentChannel)
  }
  
  override fun render(state: OtherPaymentsState) {
    // If content() yields null, no purchase view is updated in this render.
    state.playItems
        .content()?.content?.forEach {
          // These skus must equal the default productIds of PurchaseMonthlyPaymentPlan and
          // PurchaseAnnualPaymentPlan. An item with any other sku is skipped, and its view keeps
          // its old content.
          when (it.sku) {
            "recolor30" -> handleMonthlySubscription(it)
            "recolor.unlimited.yearly" -> handleAnnualSubscription(it)
          }
        }
    (state.playItems as? Temporary)
        ?.error
        ?.let {
          // The message comes from the error's string resource id, not from free text.
          Snackbar.make(root, it.getMessageId(), Snackbar.LENGTH_LONG)
              .show()
        }
  }
  
  private fun handleAnnualSubscription(item: GooglePlayItem) {
    annualSubscription.render(
        PurchaseViaRealCurrency(
            title = containerView.resources.getString(R.string.otherPaymentsAnnual),
            amount = item.price,
            currencyCode = item.currency
        )
    )
  }
  
  /**
   * Same steps as the annual case; only the title resource differs.
   */
  private fun handleMonthlySubscription(item: GooglePlayItem) {
    monthlySubscription.render(
        PurchaseViaRealCurrency(
            title = containerView.resources.getString(R.string.otherPaymentsMonthly),
            amount = item.price,
            currencyCode = item.currency
        )
    )
  }
}
