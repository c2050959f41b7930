/*
 * Shows the alternative subscription plans and turns navigation values into actions. onCreateView
 * takes the billing client from the activity's retention context and starts its init, keeping the
 * Deferred readiness result. presenterProvider builds the presenter from that result, so it must
 * not run before onCreateView sets the lateinit field. navigateTo does one of three things: it
 * pops this controller, closes the parent dialog and optionally pushes the editor, or starts a
 * subscription purchase. The listener handed to init comes back here as OpenEditor.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.rensazo.recolor.R
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.Tagged
import com.rensazo.recolor.app.util.conductor.getNestedDialogParent
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.util.bundles.bundleOf
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class OtherPaymentsController : ArchController<OtherPaymentsIntent, OtherPaymentsState, OtherPaymentsNav> {
  private val purchaseListener: () -> Unit
  private lateinit var billingClient: RecolorBillingClient
  private lateinit var onClientReady: Deferred<Either<BillingError, Unit>>

  private val itemName: String
  private val navigateToEditor: Boolean

  constructor(itemName: String, navigateToEditor: Boolean) : this(
    bundleOf(
      ITEM_NAME_KEY to itemName,
      NAVIGATE_TO_EDITOR_KEY to navigateToEditor
    )
  )

  constructor(args: Bundle) : super() {
    // The listener is built once per controller and passed to each billing init.
    purchaseListener = { navigateTo(OpenEditor) }

    itemName = args.getString(ITEM_NAME_KEY)
    // getBoolean yields false if the key is absent.
    navigateToEditor = args.getBoolean(NAVIGATE_TO_EDITOR_KEY)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    billingClient = (activity as AdProvider).retentionContext.billingClient
    val context = activity!!
    onClientReady = billingClient.init(context, purchaseListener)

    return super.onCreateView(inflater, container)
  }

  override val xml = R.layout.dialog_other_payments

  override fun uiFactory(view: View, uiJob: Job): OtherPaymentsUi = OtherPaymentsUi(view)

  override fun presenterProvider(): Presenter<OtherPaymentsIntent, OtherPaymentsState, OtherPaymentsNav> =
    getOtherPaymentsPresenter(onClientReady).run((activity as AdProvider).retentionContext)

  override fun navigateTo(nav: OtherPaymentsNav) {
    when (nav) {
      // Removes only this controller from its router.
      GoBack -> router.popController(this)
      OpenEditor ->
        getNestedDialogParent()?.let {
          // The parent dialog is dismissed first; the editor is then pushed onto the parent's
          // router, and only when navigateToEditor is true.
          it.dismiss()
          (it.router.takeIf { navigateToEditor })?.apply {
            val controller = EditorController(itemName)
            // One handler instance serves both push and pop, so the editor slides vertically both
            // ways.
            val changeHandler = VerticalChangeHandler()
            pushController(
              RouterTransaction.with(controller).apply {
                // Only tagged controllers get a transaction tag
                (controller as? Tagged)?.tag?.let(::tag)
                pushChangeHandler(changeHandler)
                popChangeHandler(changeHandler)
              }
            )
          }
        }
      is PurchaseMonthlyPaymentPlan -> purchasePayment(productId = nav.productId)
      is PurchaseAnnualPaymentPlan -> purchasePayment(productId = nav.productId)
    }
  }

  private fun purchasePayment(productId: String) {
    // Both monthly and annual plans are bought as the SUBS type, differing only by productId.
    billingClient.purchaseItem(activity!!, BillingClient.SkuType.SUBS, productId)
  }
}

private const val ITEM_NAME_KEY = "ITEM_NAME"

private const val NAVIGATE_TO_EDITOR_KEY = "NAVIGATE_TO_EDITOR"
