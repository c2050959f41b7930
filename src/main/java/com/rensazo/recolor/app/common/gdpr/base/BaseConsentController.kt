/*
 * Hosts the consent screen inside a nested dialog and keeps its two flags in the argument bundle,
 * so the bundle constructor can rebuild it from the arguments alone.
 */
package com.rensazo.recolor.app.common.gdpr.base

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.common.gdpr.consent.ConsentController
import com.rensazo.recolor.app.util.conductor.NestedDialogController
import com.rensazo.recolor.util.bundles.bundleOf

private const val REATTACH_ON_DISMISS = "reattachOnDismiss"
private const val DISMISSIBLE = "dismissible"

class BaseConsentController(args: Bundle) : NestedDialogController() {

    constructor(reattachOnDismiss: Boolean, dismissible: Boolean): this(
        bundleOf(
            REATTACH_ON_DISMISS to reattachOnDismiss,
            DISMISSIBLE to dismissible
        )
    )

    /**
     * Keys missing from the bundle read as false.
     */
    override val reattachOnDismiss: Boolean = args.getBoolean(REATTACH_ON_DISMISS)

    override val dismissible: Boolean = args.getBoolean(DISMISSIBLE)

    /**
     * Each call supplies a new ConsentController as the dialog's content.
     */
    override fun controllerProvider(): Controller = ConsentController()

}
