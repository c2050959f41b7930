/*
 * Finds the back button and the two PurchaseButton subscription choices in a LayoutContainer's
 * view.
 */
package kotlinx.android.synthetic.main.other_payments

import android.widget.ImageButton
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.custom.PurchaseButton
import kotlinx.android.extensions.LayoutContainer

// Accessors of the kotlinx.android.synthetic plugin for the views of layout other_payments: each finds its
// view by id in the container view of a LayoutContainer bound to layout other_payments.

val LayoutContainer.backButton get() = containerView!!.findViewById<ImageButton>(R.id.backButton)
/**
 * Each access repeats the lookup, and the !! throws if containerView is still null.
 */
val LayoutContainer.monthlySubscription get() = containerView!!.findViewById<PurchaseButton>(R.id.monthlySubscription)
val LayoutContainer.annualSubscription get() = containerView!!.findViewById<PurchaseButton>(R.id.annualSubscription)
