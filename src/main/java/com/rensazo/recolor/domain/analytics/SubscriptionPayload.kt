/*
 * Purchase details attached to a Subscribed event; pictureId is the only field that may be null,
 * all others required.
 */
package com.rensazo.recolor.domain.analytics

data class SubscriptionPayload(val productId: String,
                               val pictureId: String?,
                               val currencyCode: String,
                               val quantity: Int,
                               val unitPrice: Double,
                               val purchaseData: String,
                               val dataSignature: String)
