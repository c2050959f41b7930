/*
 * Shows PremiumController inside a dismissible nested dialog. Both the unlock type and the
 * reattach flag travel in the args Bundle, so the convenience constructor and the Bundle
 * constructor rebuild the same state when the controller is recreated from saved args.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.util.conductor.NestedDialogController
import androidx.core.os.bundleOf

class DialogPremiumController(args: Bundle) : NestedDialogController(args) {
  /**
   * The !! throws if the Bundle has no parcelable under this key.
   */
  private val premiumUnlockType: PremiumUnlockType =
    args.getParcelable(PREMIUM_TYPE_KEY)!!

  constructor(premiumUnlockType: PremiumUnlockType, reattachOnDismiss: Boolean = true) : this(
    bundleOf(
      PREMIUM_TYPE_KEY to premiumUnlockType,
      REATTACH_ON_DISMISS_KEY to reattachOnDismiss
    )
  )

  override fun controllerProvider(): Controller = PremiumController(premiumUnlockType)

  override val dismissible = true

  /**
   * Reads false when the Bundle lacks this key.
   */
  override val reattachOnDismiss = args.getBoolean(REATTACH_ON_DISMISS_KEY)
}

private val PREMIUM_TYPE_KEY = "PREMIUM_TYPE"

private val REATTACH_ON_DISMISS_KEY = "REATTACH_ON_DISMISS"
