/*
 * Immutable value holding one purchase's product, currency, quantity, unit price, purchase data
 * and signature.
 */
package com.rensazo.recolor.data.analytics

data class TenjinTransaction(
    val productId: String,
    val currencyCode: String,
    val quantity: Int,
    val unitPrice: Double,
    val purchaseData: String,
    val dataSignature: String
)
