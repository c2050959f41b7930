/*
 * Wraps the premium screen in a nested dialog. The convenience constructor packs the item name and
 * three flags into a Bundle, and the Bundle constructor reads them back into fields.
 * controllerProvider then builds a PremiumController from those fields.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.util.conductor.NestedDialogController
import com.rensazo.recolor.util.bundles.bundleOf

class BasePremiumController(args: Bundle) : NestedDialogController(args) {
  /**
   * Conductor recreates controllers through the Bundle constructor, so every value must go into
   * args rather than into plain fields.
   */
  constructor(
    itemName: String,
    isSubscriptionOnly: Boolean = false,
    navigateToEditor: Boolean = true,
    reattachOnDismiss: Boolean = true
  ) : this(
    bundleOf(
      ITEM_NAME_KEY to itemName,
      IS_SUBSCRIPTION_ONLY_KEY to isSubscriptionOnly,
      REATTACH_ON_DISMISS_KEY to reattachOnDismiss,
      NAVIGATE_TO_EDITOR_KEY to navigateToEditor
    )
  )

  private val itemName: String = args.getString(ITEM_NAME_KEY)
  private val isSubscriptionOnly = args.getBoolean(IS_SUBSCRIPTION_ONLY_KEY)
  private val navigateToEditor = args.getBoolean(NAVIGATE_TO_EDITOR_KEY)
  override fun controllerProvider(): Controller = PremiumController(itemName, isSubscriptionOnly, navigateToEditor)
  override val dismissible = true
  /**
   * Bundle.getBoolean returns false for a missing key, although this constructor defaults it to
   * true.
   */
  override val reattachOnDismiss = args.getBoolean(REATTACH_ON_DISMISS_KEY)
}

private const val ITEM_NAME_KEY = "ITEM_NAME"

private const val IS_SUBSCRIPTION_ONLY_KEY = "IS_SUBSCRIPTION_ONLY"

private const val REATTACH_ON_DISMISS_KEY = "REATTACH_ON_DISMISS"

private const val NAVIGATE_TO_EDITOR_KEY = "NAVIGATE_TO_EDITOR"
