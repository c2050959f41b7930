/*
 * Purchase intent for the monthly plan; its default productId matches render's sku.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

data class PurchaseMonthlyPaymentPlan(
    val productId: String = "recolor30"
) : OtherPaymentsNav()
