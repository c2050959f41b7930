/*
 * Base controller for a dialog drawn inside the current screen. It inflates a shared dialog
 * layout, hosts the content controller from controllerProvider in a child router, and sets the
 * window input mode on create view and restores it on destroy view. Back presses go to the child
 * router first, and both back and a tap on the background dismiss the dialog only when dismissible
 * is true.
 */
package com.rensazo.recolor.app.util.conductor

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.system.adjustPanHandler
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers.Main as UI

abstract class NestedDialogController : BaseController, LayoutContainer, RootedController {
  /**
   * The child router that holds the dialog content; it is set on each attach.
   */
  private var dialogRouter: Router? = null

  override val rootController: Controller? get() = this

  protected abstract val dismissible: Boolean

  protected abstract val reattachOnDismiss: Boolean

  abstract fun controllerProvider(): Controller

  private val inputModeHandler = adjustPanHandler()

  constructor() : super()

  constructor(args: Bundle) : super(args)

  override val containerView: View?
    get() = view

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View = inflater.inflate(
    R.layout.dialog,
    container,
    false
  ).also {
    activity?.window?.apply(inputModeHandler::applyTo)
  }

  /**
   * Always returns true, so back never reaches the parent router, even when the dialog is not
   * dismissible.
   */
  override fun handleBack(): Boolean {
    if (!(dialogRouter?.handleBack()?:false) && dismissible) {
      dismiss()
    }

    return true
  }

  /**
   * Either pops and reattaches through popCurrentAndReattach, or pops only this controller from
   * its router.
   */
  fun dismiss() = if (reattachOnDismiss) {
    popCurrentAndReattach()
  } else router.popController(this)

  override fun onAttach(view: View) {
    super.onAttach(view)

    dialogRouter = getChildRouter(view.findViewById(R.id.dialogContainer)).apply {
      // The root is set only once; later attaches keep the existing content instead of creating a
      // new controller.
      if (!hasRootController()) {
        controllerProvider()
          .let { controller ->
            val tag = (controller as? Tagged)?.tag

            RouterTransaction.with(controller)
              .let { transaction ->
                if (tag != null) transaction.tag(tag) else transaction
              }
          }
          .let { setRoot(it) }
      }
    }

    containerView!!.findViewById<ConstraintLayout>(R.id.dialogBackground)
      .also { it.requestApplyInsets() }
      .clicks()
      .consumeOnEach(UI) {
        if (dismissible) {
          dismiss()
        }
      }

    containerView!!.findViewById<ChangeHandlerFrameLayout>(R.id.dialogContainer)
      .apply {
        // Prevents clicking through the dialog controller
        setOnClickListener { }
      }
  }

  override fun onDestroyView(view: View) {
    super.onDestroyView(view)

    activity?.window?.apply(inputModeHandler::restoreTo)
  }
}
