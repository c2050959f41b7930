/*
 * Renders the premium purchase screen from a PremiumState and turns button taps into purchase
 * choices sent through route(). Construction wires each button's clicks to a fixed plan choice;
 * each render then updates the feature list, fades the content in once play items stop loading,
 * and for a non-empty product list binds the trial, monthly and annual buttons and then the
 * billing text, or hides the buttons when the list is empty. Which buttons show and what they say
 * depend on premiumUnlockType, freeTrialEnabled and whether any product has trial days.
 * updateBillingText reads button visibility, so it must run after displayPlayItems. A failed load
 * shows a snackbar and logs the message.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Build
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.animations.fadeTo
import com.rensazo.recolor.app.util.view.show
import com.rensazo.recolor.app.util.mapping.messageId as messageRes
import kotlinx.coroutines.flow.map
import timber.log.Timber
import com.rensazo.recolor.app.home.premium.PurchaseAnnualSubscription as AnnualPlan
import com.rensazo.recolor.app.presentation.Temporary as Failure
import com.rensazo.recolor.app.home.premium.PurchaseMonthlySubscription as MonthlyPlan
import unnamed.PremiumBinding
import com.rensazo.recolor.app.home.premium.PremiumState
import unnamed.PriceButtonState
import com.rensazo.recolor.app.home.premium.ProductChoice
import unnamed.SubscriptionProduct
import unnamed.TextState as TextButtonState
import unnamed.applyStandardInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.presentation.content as contentOrNull
import com.rensazo.recolor.app.presentation.isLoading
import unnamed.fromHtml
import unnamed.isAnnual
import unnamed.isMonthly
import unnamed.periodNameRes

/**
 * premiumUnlockType picks the headline, the product behind the trial button and whether the annual
 * button shows; freeTrialEnabled only changes anything when the type is WelcomeSubscription.
 */
internal class PremiumUi(
    binding: PremiumBinding,
    private val premiumUnlockType: PremiumUnlockType,
    private val freeTrialEnabled: Boolean
) : PremiumUiBase(binding) {

  init {
    binding.featureList.adapter = scope
    // Until products load, the trial button routes a plan choice. It is annual only for
    // WelcomeSubscription with freeTrialEnabled, so ImportSubscription with the flag on still maps
    // to MonthlyPlan.
    binding.freeTrialButton.clicks().map {
      when {
        premiumUnlockType == WelcomeSubscription && freeTrialEnabled -> AnnualPlan
        else -> MonthlyPlan
      }
    }.route()
    binding.purchaseMonthlySubscription.clicks().map { MonthlyPlan }.route()
    binding.purchaseAnnualSubscription.clicks().map { AnnualPlan }.route()
    // Standard top insets are applied only from API level 35 (VANILLA_ICE_CREAM) upward; older
    // devices keep the layout's own padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      binding.root.applyStandardInsets(top = true)
    }
  }

  /**
   * Each show call gets a condition and a block that yields true only when a matching product was
   * found and bound to its button.
   */
  private fun displayPlayItems(
    items: List<SubscriptionProduct>
  ) = with(binding) {
    // The product choice repeats the init mapping: annual only for WelcomeSubscription with
    // freeTrialEnabled, monthly otherwise.
    freeTrialButton.show(items.hasOwnedItems()) {
      val freeTrialItem = when (premiumUnlockType) {
        WelcomeSubscription -> when {
          freeTrialEnabled -> items.findAnnualPlayItem()
          else -> items.findMonthlyPlayItem()
        }
        else -> items.findMonthlyPlayItem()
      }

      freeTrialItem?.let { item ->
        freeTrialButton.clicks().map { ProductChoice(item) }.route()
        freeTrialBadge.show(item.freeTrialPeriodDays > 0)

        // The badge text is set only for a positive trial length; for example 7 days is formatted
        // into the free-days string.
        if (item.freeTrialPeriodDays > 0) {
          freeTrialBadge.text =
            freeTrialBadge.resources.getString(R.string.purchase_screen_free_trial_days_free, item.freeTrialPeriodDays)
        }

        when {
          // Annual items get a per-year price label, and the billing text comes from three checks:
          // intro price present, pricePerMonth non-null, trial days above zero. For example, no
          // intro price, a pricePerMonth and 0 trial days selects billing_monthly_price with only
          // the monthly amount.
          item.isAnnual -> {
            freeTrialButton.bindState(
              PriceButtonState(
                item.price, item.introductoryPrice, item.currency, R.string.price_per_year
              )
            )

            when {
              item.introductoryPrice.isNotEmpty() -> {
                val pricePerMonth = item.pricePerMonth

                // When pricePerMonth is null, the text falls back to the full price with the
                // period name.
                if (pricePerMonth != null) {
                  billingText.text =
                    when {
                      item.freeTrialPeriodDays > 0 -> root.resources.getString(
                        R.string.billing_trial_intro_monthly_price,
                        item.introductoryPriceDays,
                        item.currency,
                        item.introductoryPrice,
                        pricePerMonth
                      )
                      else -> root.resources.getString(
                        R.string.billing_intro_monthly_price,
                        item.introductoryPriceDays,
                        item.currency,
                        item.introductoryPrice,
                        pricePerMonth
                      )
                    }
                } else {
                  billingText.text =
                    when {
                      item.freeTrialPeriodDays > 0 -> root.resources.getString(
                        R.string.billing_trial_intro,
                        item.freeTrialPeriodDays,
                        item.introductoryPriceDays,
                        item.currency,
                        item.introductoryPrice,
                        item.currency,
                        item.price,
                        root.resources.getString(item.periodNameRes)
                      )
                      else -> root.resources.getString(
                        R.string.billing_intro,
                        item.introductoryPriceDays,
                        item.currency,
                        item.introductoryPrice,
                        item.currency,
                        item.price,
                        root.resources.getString(item.periodNameRes)
                      )
                    }
                }
              }
              else -> {
                val pricePerMonth = item.pricePerMonth
                if (pricePerMonth != null) {
                  billingText.text =
                    when {
                      item.freeTrialPeriodDays > 0 -> root.resources.getString(
                        R.string.billing_trial_monthly_price,
                        pricePerMonth
                      )
                      else -> root.resources.getString(
                        R.string.billing_monthly_price,
                        pricePerMonth
                      )
                    }
                } else {
                  billingText.text =
                    when {
                      item.freeTrialPeriodDays > 0 -> root.resources.getString(
                        R.string.billing_trial,
                        item.freeTrialPeriodDays,
                        item.currency,
                        item.price,
                        root.resources.getString(item.periodNameRes)
                      )
                      else -> root.resources.getString(
                        R.string.billing_regular,
                        item.currency,
                        item.price,
                        root.resources.getString(item.periodNameRes)
                      )
                    }
                }
              }
            }
          }
          else -> {
            // Non-annual items always show the start-free-trial label, whatever their trial days,
            // and their billing text never uses pricePerMonth.
            freeTrialButton.bindState(TextButtonState(R.string.start_free_trial))

            when {
              item.introductoryPrice.isNotEmpty() ->
                billingText.text =
                  when {
                    item.freeTrialPeriodDays > 0 -> root.resources.getString(
                      R.string.billing_trial_intro,
                      item.freeTrialPeriodDays,
                      item.introductoryPriceDays,
                      item.currency,
                      item.introductoryPrice,
                      item.currency,
                      item.price,
                      root.resources.getString(item.periodNameRes)
                    )
                    else -> root.resources.getString(
                      R.string.billing_intro,
                      item.introductoryPriceDays,
                      item.currency,
                      item.introductoryPrice,
                      item.currency,
                      item.price,
                      root.resources.getString(item.periodNameRes)
                    )
                  }
              else -> {
                billingText.text =
                  when {
                    item.freeTrialPeriodDays > 0 -> root.resources.getString(
                      R.string.billing_trial,
                      item.freeTrialPeriodDays,
                      item.currency,
                      item.price,
                      root.resources.getString(item.periodNameRes)
                    )
                    else -> root.resources.getString(
                      R.string.billing_regular,
                      item.currency,
                      item.price,
                      root.resources.getString(item.periodNameRes)
                    )
                  }
              }
            }
          }
        }
        // The block yields true once bound; when no product matches, the badge is hidden and the
        // block yields false.
        true
      } ?: freeTrialBadge.show(false).let { false }
    }

    // The monthly button uses the opposite condition to the trial button, so when trial products
    // exist the trial button takes its place.
    purchaseMonthlySubscription.show(!items.hasOwnedItems()) {
      items.findMonthlyPlayItem()?.let { item ->
        purchaseMonthlySubscription.clicks().map { ProductChoice(item) }.route()

        purchaseMonthlySubscription.bindState(
          when {
            // An empty introductoryPrice means no intro offer; the same arguments are passed and
            // only the label resource changes.
            item.introductoryPrice.isNotEmpty() ->
              PriceButtonState(
                item.price,
                item.introductoryPrice,
                item.currency,
                R.string.price_per_month_with_intro
              )
            else -> PriceButtonState(
              item.price,
              item.introductoryPrice,
              item.currency,
              R.string.price_per_month
            )
          }
        )
        true
      } ?: false
    }

    // Annual visibility comes from shouldShowAnnual rather than from the trial check alone.
    purchaseAnnualSubscription.show(shouldShowAnnual(items.hasOwnedItems())) {
      items.findAnnualPlayItem()?.let { item ->
        purchaseAnnualSubscription.clicks().map { ProductChoice(item) }.route()

        purchaseAnnualSubscription.bindState(
          when {
            item.introductoryPrice.isNotEmpty() ->
              PriceButtonState(
                item.price,
                item.introductoryPrice,
                item.currency,
                R.string.price_per_year_with_intro
              )
            else -> PriceButtonState(
              item.price,
              item.introductoryPrice,
              item.currency,
              R.string.price_per_year
            )
          }
        )
        true
      } ?: false
    }

    // Only ImportSubscription gets its own headline; every other unlock type shares the default.
    headline.setText(
      when (premiumUnlockType) {
        ImportSubscription -> R.string.premium_headline_import
        else -> R.string.premium_headline
      }
    )
  }

  /**
   * Matches on the isMonthly flag first and falls back to a fixed SKU; null when neither matches,
   * which makes the matching show block yield false.
   */
  private fun List<SubscriptionProduct>.findMonthlyPlayItem() =
    firstOrNull { it.isMonthly } ?: find { it.sku == "premium.coloring.monthly" }

  /**
   * Same lookup for the annual product, with its own fallback SKU.
   */
  private fun List<SubscriptionProduct>.findAnnualPlayItem() =
    firstOrNull { it.isAnnual } ?: find { it.sku == "recolor.unlimited.yearly" }

  // True when any product offers a free trial period.
  private fun List<SubscriptionProduct>.hasOwnedItems(): Boolean {
    return any { it.freeTrialPeriodDays > 0 }
  }

  /**
   * Campaign and Welcome types show annual only when no product has trial days; UnlockTools,
   * OfferPopup and OfferBanner always show it; UnlockImage shows it only when isCampaign; any
   * other type hides it.
   */
  private fun shouldShowAnnual(hasOwnedItems: Boolean): Boolean {
    return when (val unlockType = premiumUnlockType) {
      is CampaignSubscription -> hasOwnedItems.not()
      is WelcomeSubscription -> hasOwnedItems.not()
      is UnlockToolsSubscription -> true
      is UnlockImageSubscription -> unlockType.isCampaign
      is OfferPopupActivation -> true
      is OfferBannerActivation -> true
      else -> false
    }
  }

  /**
   * Runs only when no product has trial days, while the trial-button path writes billingText only
   * when some do, so the two never both apply.
   */
  private fun List<SubscriptionProduct>.updateBillingText(showAnnual: Boolean) {
    binding.billingText.takeIf { !hasOwnedItems() }?.let { view ->
      val buttons =
        listOf(
          binding.purchaseAnnualSubscription,
          binding.purchaseMonthlySubscription
        ).filter { it.visibility == View.VISIBLE }

      // Intro-offer text is built only for visible buttons, and a product with
      // introductoryPriceDays of 0 contributes nothing.
      val billingText =
        when {
          binding.purchaseMonthlySubscription.visibility == View.VISIBLE &&
            binding.purchaseAnnualSubscription.visibility == View.VISIBLE -> {
            val monthly =
              findMonthlyPlayItem()
                ?.takeIf { it.introductoryPriceDays != 0 }
                ?.let { item ->
                  view.resources.getString(
                    R.string.billing_intro_offer,
                    item.introductoryPriceDays,
                    item.currency,
                    item.introductoryPrice,
                    view.resources.getString(item.periodNameRes)
                  )
                }

            val annual =
              findAnnualPlayItem()
                ?.takeIf { it.introductoryPriceDays != 0 }
                ?.let { item ->
                  view.resources.getString(
                    R.string.billing_intro_offer,
                    item.introductoryPriceDays,
                    item.currency,
                    item.introductoryPrice,
                    view.resources.getString(item.periodNameRes)
                  )
                }

            when {
              // Both offers are joined with the separator string; with only one, that one is used,
              // and a null annual result becomes "" through the trailing elvis.
              monthly.isNullOrEmpty().not() && annual.isNullOrEmpty().not() -> {
                monthly + view.resources.getString(R.string.billing_intro_offer_separator) + annual
              }
              monthly.isNullOrEmpty().not() -> {
                monthly
              }
              else -> annual
            }
          }
          // With a single visible button the _single string is used, and a missing offer becomes
          // an empty string.
          binding.purchaseMonthlySubscription.visibility == View.VISIBLE -> {
            findMonthlyPlayItem()
              ?.takeIf { it.introductoryPriceDays != 0 }
              ?.let { item ->
                view.resources.getString(
                  R.string.billing_intro_offer_single,
                  item.introductoryPriceDays,
                  item.currency,
                  item.introductoryPrice,
                  view.resources.getString(item.periodNameRes)
                )
              }
              .orEmpty()
          }
          binding.purchaseAnnualSubscription.visibility == View.VISIBLE -> {
            findAnnualPlayItem()
              ?.takeIf { it.introductoryPriceDays != 0 }
              ?.let { item ->
                view.resources.getString(
                  R.string.billing_intro_offer_single,
                  item.introductoryPriceDays,
                  item.currency,
                  item.introductoryPrice,
                  view.resources.getString(item.periodNameRes)
                )
              }
              .orEmpty()
          }
          else -> ""
        } ?: ""

      // buttons.size (1 or 2) picks the plural form. The offer text is parsed as HTML before
      // formatting, and the whole result is parsed again. With no visible button the view text is
      // left unchanged.
      when {
        buttons.isNotEmpty() -> {
          view.text =
            when {
              showAnnual -> view.resources.getQuantityString(R.plurals.annual_billing_text, buttons.size, billingText.fromHtml())
              else -> view.resources.getQuantityString(R.plurals.monthly_billing_text, buttons.size, billingText.fromHtml())
            }.fromHtml()
        }
      }
    }
  }

  /**
   * The order is features, loading visibility, click routing, product binding, billing text, then
   * error reporting.
   */
  override fun render(state: PremiumState) {
    scope.update(state.features)
    val content = binding.contentContainer
    // Content fades to full opacity over 600 once loading ends and stays hidden while loading.
    if (!state.playItems.isLoading) {
      content.fadeTo(1f, 600)
    } else {
      content.show(false)
    }

    // Every render resets both purchase buttons to plan choices; displayPlayItems below then
    // points them at concrete products when items exist.
    binding.purchaseMonthlySubscription.clicks().map { MonthlyPlan }.route()
    binding.purchaseAnnualSubscription.clicks().map { AnnualPlan }.route()

    val lce = state.playItems
    // contentOrNull yields the loaded wrapper or null; a loaded but empty list hides the
    // subscription buttons.
    lce.contentOrNull()?.let { loaded ->
      val items = loaded.content
      when (items.isNotEmpty()) {
        true -> {
          displayPlayItems(items)
          // Must follow displayPlayItems because it reads the visibility that call just set; a
          // null isFreeTrialAvailable counts as false.
          items.updateBillingText(state.isFreeTrialAvailable == true)
        }
        false -> hideSubscriptionButtons()
      }
    }
    (lce as? Failure)?.error?.let { error ->
      val message = binding.root.resources.getString(error.messageRes)
      Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        ?.show()
      Timber.w(message)
    }
  }
}
