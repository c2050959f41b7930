/*
 * Hosts the consent screen inside a nested dialog. The two flags live in the args Bundle, so a
 * controller rebuilt from that Bundle gets the same dismissible and reattach-on-dismiss behaviour.
 * The secondary constructor builds that Bundle.
 */
package com.rensazo.recolor.app.gdpr.base

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.gdpr.consent.ConsentController
import com.rensazo.recolor.app.util.conductor.NestedDialogController
import androidx.core.os.bundleOf

private const val REATTACH_ON_DISMISS = "reattachOnDismiss"
private const val DISMISSIBLE = "dismissible"

class BaseConsentController(args: Bundle) : NestedDialogController(args) {

  override val dismissible: Boolean = args.getBoolean(DISMISSIBLE)
  override val reattachOnDismiss: Boolean = args.getBoolean(REATTACH_ON_DISMISS)

  constructor(reattachOnDismiss: Boolean, dismissible: Boolean) : this(
    bundleOf(
      REATTACH_ON_DISMISS to reattachOnDismiss,
      DISMISSIBLE to dismissible
    )
  )

  /**
   * Each call gives the nested dialog a fresh ConsentController as its content.
   */
  override fun controllerProvider(): Controller = ConsentController()
}
