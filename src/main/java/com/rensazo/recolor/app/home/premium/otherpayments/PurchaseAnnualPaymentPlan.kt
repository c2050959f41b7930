/*
 * Purchase intent for the annual plan, holding the yearly product id by default.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

data class PurchaseAnnualPaymentPlan(
    val productId: String = "recolor.unlimited.yearly"
) : OtherPaymentsNav()
