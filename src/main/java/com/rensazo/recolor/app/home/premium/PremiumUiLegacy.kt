/*
 * Drives the premium purchase screen from PremiumState. The init block turns clicks on the three
 * purchase buttons into Enabled or Disabled events and hands them to the base class through bind.
 * Each render updates the feature list and, once products have loaded and isFreeTrialAvailable is
 * known, picks which purchase buttons to show and what their text says. updateButtons must run
 * before toggleButtonVisibilities, because the second one counts the buttons the first one made
 * visible. A LoadError state shows its message in a Snackbar and logs it.
 */
package com.rensazo.recolor.app.home.premium

import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.map
import unnamed.TextState as ButtonLabel
import unnamed.PriceButtonState as ButtonPrice
import com.rensazo.recolor.app.home.premium.PurchaseMonthlySubscription as Disabled
import com.rensazo.recolor.app.home.premium.PurchaseAnnualSubscription as Enabled
import com.rensazo.recolor.app.presentation.Temporary as LoadError
import timber.log.Timber as Logger
import unnamed.MonthlySku
import unnamed.PremiumBinding
import com.rensazo.recolor.app.home.premium.PremiumState
import unnamed.R
import unnamed.SubscriptionProduct
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.mapping.messageId as errorMessage
import com.rensazo.recolor.app.presentation.content as successOf
import unnamed.periodNameRes as unlockTypeText

class PremiumUiLegacy(
  binding: PremiumBinding,
  private val premiumUnlockType: PremiumUnlockType,
  private val yearlyOffer: Boolean,
  private val activeMonthlySKU: MonthlySku
) : PremiumUiBase(binding) {

  init {
    binding.recycler.adapter = scope
    bind(binding.freeTrialButton.clicks().map { if (premiumUnlockType == WelcomeSubscription && yearlyOffer) Enabled else Disabled })
    bind(binding.purchaseMonthlySubscription.clicks().map { Disabled })
    bind(binding.purchaseAnnualSubscription.clicks().map { Enabled })
  }

  /**
   * When showAnnualSubscription is true, only the free-trial button can appear. When it is false,
   * only the monthly button can. The annual button is decided by shouldShowAnnual in both cases. A
   * button whose SKU is missing from subscriptions stays GONE.
   */
  private fun updateButtons(subscriptions: List<SubscriptionProduct>, showAnnualSubscription: Boolean) {
    binding.freeTrialButton.apply {
      // When showAnnualSubscription is false, the badge visibility is left as it is and only the
      // button is hidden.
      var showTrialButton = false
      if (showAnnualSubscription) {
        val sku = if (premiumUnlockType == WelcomeSubscription && yearlyOffer) {
          "recolor.unlimited.yearly"
        } else {
          activeMonthlySKU.sku
        }
        subscriptions.firstOrNull { it.sku == sku }?.let {
          (if (it.freeTrialPeriodDays > 0) View.VISIBLE else View.GONE).let { visibility ->
            binding.freeTrialBadge.apply badge@{
              if (this@badge.visibility != visibility) { this@badge.visibility = visibility}
            }
          }

          // A yearly product with a monthly price gets a price button. Every other product gets
          // the start-free-trial label.
          bindState(if (it.sku == "recolor.unlimited.yearly" && it.pricePerMonth != null) {
            ButtonPrice(it.price, it.price, it.currency, R.string.x_y)
          } else {
            ButtonLabel(R.string.upper_start_free_trial)
          })

          // There are four description variants, chosen by whether a trial exists and whether this
          // is the yearly product. For example, a monthly product with freeTrialPeriodDays = 7
          // formats 7, its currency, its price and its period name.
          if (it.freeTrialPeriodDays > 0) {
            if (it.sku == "recolor.unlimited.yearly" && it.pricePerMonth != null) {
              it.pricePerMonth?.let { pricePerMonth ->
                binding.freeTrialDescription.text = binding.root.resources.getString(R.string.upper_after_a_7_day_free_trial_subscribe_for_a_yearly_price_cancel_anytime_x, pricePerMonth)
              }
            } else {
              binding.freeTrialDescription.text = binding.root.resources.getString(R.string.upper_after_a_x_day_free_trial_subscribe_for_only_y_at_z_cycle_cancel_anytime, it.freeTrialPeriodDays, it.currency, it.price, binding.root.resources.getString(it.unlockTypeText))
            }

            binding.freeTrialBadge.text = binding.root.resources.getString(R.string.upper_x_day_free_trial, it.freeTrialPeriodDays)
          } else {
            if (it.sku == "recolor.unlimited.yearly" && it.pricePerMonth != null) {
              it.pricePerMonth?.let { pricePerMonth ->
                binding.freeTrialDescription.text = binding.root.resources.getString(R.string.upper_subscribe_for_a_yearly_price_cancel_anytime_y, pricePerMonth)
              }
            } else {
              binding.freeTrialDescription.text = binding.root.resources.getString(R.string.upper_subscribe_for_only_x_at_y_cycle_cancel_anytime, it.currency, it.price, binding.root.resources.getString(it.unlockTypeText))
            }
          }
          showTrialButton = true
        } ?: run {
          // No matching product: the badge is hidden together with the button
          binding.freeTrialBadge.apply badge@{
            if (this@badge.visibility != View.GONE) { this@badge.visibility = View.GONE}
          }
        }
      }
      (if (showTrialButton) View.VISIBLE else View.GONE).let { if (this.visibility != it) this.visibility = it }
    }

    binding.purchaseMonthlySubscription.apply {
      var showButton = false
      if (!showAnnualSubscription) {
        subscriptions.firstOrNull { it.sku == activeMonthlySKU.sku }?.let {
          bindState(ButtonPrice(it.price, it.price, it.currency, R.string.x_a))
          showButton = true
        }
      }
      (if (showButton) View.VISIBLE else View.GONE).let { if (this.visibility != it) this.visibility = it }
    }

    binding.purchaseAnnualSubscription.apply {
      var showButton = false
      // The annual button does not depend on the branch above. For WelcomeSubscription with
      // showAnnualSubscription true it is hidden, leaving only the trial button.
      if (shouldShowAnnual(showAnnualSubscription)) {
        subscriptions.firstOrNull { it.sku == "recolor.unlimited.yearly" }?.let {
          bindState(ButtonPrice(it.price, it.price, it.currency, R.string.x_y))
          showButton = true
        }
      }
      (if (showButton) View.VISIBLE else View.GONE).let { if (this.visibility != it) this.visibility = it }
    }

    // ImportSubscription gets the monthly-upgrade text. Every other unlock type gets the annual
    // text.
    binding.toggleText.setText(if (premiumUnlockType == ImportSubscription) R.string.single_import_upgrade_to_monthly_subscription else R.string.upper_use_annual_subscription)
  }

  /**
   * Unlock types not listed here never show the annual button.
   */
  private fun shouldShowAnnual(showAnnualSubscription: Boolean): Boolean = when (premiumUnlockType) {
    is CampaignSubscription -> !showAnnualSubscription
    is WelcomeSubscription -> !showAnnualSubscription
    is UnlockToolsSubscription -> true
    is UnlockImageSubscription -> premiumUnlockType.isCampaign
    else -> false
  }

  private fun toggleButtonVisibilities(showAnnualSubscription: Boolean) {
    // The description is rewritten only when the trial button is hidden. It uses the plural for
    // how many purchase buttons are visible: one visible gives quantity 1, and none leaves the
    // text unchanged.
    binding.freeTrialDescription.takeUnless { showAnnualSubscription }?.let { view ->
      listOf(binding.purchaseAnnualSubscription, binding.purchaseMonthlySubscription)
          .filter { it.visibility == View.VISIBLE }
          .size
          .takeIf { it > 0 }?.let {
            view.text = view.resources.getQuantityString(R.plurals.toggle_buttons, it, *emptyArray<Any>())
          }
    }
  }

  override fun render(model: PremiumState) {
    scope.update(model.features)

    // Buttons stay as they are until playItems is a success and isFreeTrialAvailable is non-null.
    model.playItems.let { loadState ->
      loadState.successOf()?.let { (products) ->
        model.isFreeTrialAvailable?.let { showAnnual ->
          if (products.isNotEmpty()) {
            updateButtons(products, showAnnual)
            toggleButtonVisibilities(showAnnual)
          } else {
            // An empty product list hides every subscription button, whatever showAnnual is.
            hideSubscriptionButtons()
          }
        }
      }

      // This runs independently of the success branch, so the error Snackbar appears over whatever
      // buttons were already shown.
      if (loadState is LoadError) {
        loadState.error?.let {
          val message = binding.root.resources.getString(it.errorMessage)
          Snackbar.make(binding.scrollView, message, Snackbar.LENGTH_SHORT)?.show()
          Logger.w(message)
        }
      }
    }
  }
}
