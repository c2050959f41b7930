/*
 * Sign-in dialog controller that hosts SignInOptionsController as its nested content; the
 * reattach-on-dismiss flag travels in the arguments Bundle, so a controller rebuilt from its args
 * keeps it.
 */
package com.rensazo.recolor.app.signin

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.conductor.NestedDialogController
import androidx.core.os.bundleOf

private const val REATTACH_ON_DISMISS_KEY = "reattachOnDismiss"

class SignInController(args: Bundle): NestedDialogController(args) {

    override fun controllerProvider(): Controller = SignInOptionsController()

    override val reattachOnDismiss: Boolean = args.getBoolean(REATTACH_ON_DISMISS_KEY)
    override val dismissible: Boolean = true
    /**
     * Defaults to false, so a plain SignInController() does not reattach when dismissed.
     */
    constructor(reattachOnDismiss: Boolean = false) : this(bundleOf(REATTACH_ON_DISMISS_KEY to reattachOnDismiss))
}
