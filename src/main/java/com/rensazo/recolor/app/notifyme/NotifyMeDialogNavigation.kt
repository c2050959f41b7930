package com.rensazo.recolor.app.notifyme

import android.os.Bundle
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.rensazo.recolor.app.util.arch.BaseActivity
import unnamed.BaseEffect
import unnamed.pushTo

// The notify-me dialog's navigation events: its UI sends them, the presenter passes them on to the controller.

/** Closes the dialog for the blog (the locked dialogs' "learn more"). */
object NavigationClose : BaseEffect()

/** Opens the app's notification settings, then closes the dialog (the API 33 dialog). */
class NavigationOpenSettings : BaseEffect()

/** Opens the premium screen above the dialog. */
object NavigationPremium : BaseEffect()

/** Leaves the dialog through the activity (onDialogExit). */
object NavigationExit : BaseEffect()

// What the controller does with them.

/** The dialog's arguments. */
internal fun bundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

/** Pushes the premium screen on this controller's router, with [changeHandler] for push and pop. */
internal fun Controller.navigateToPremium(premium: Controller, changeHandler: ControllerChangeHandler) =
  pushTo(premium, changeHandler)

/** Closes this dialog. */
internal fun Controller.dismissDialog() = router.popController(this)

/** Goes back as the back button does on this controller's router: the dialog on top is popped. */
internal fun Controller.navigateBack() = router.handleBack()

/** A dialog is left through the activity, which then runs [exit]. */
internal fun BaseActivity.onDialogExit(exit: () -> Unit) = exit()
