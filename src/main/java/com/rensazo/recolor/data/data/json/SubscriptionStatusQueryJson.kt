/*
 * Request body holding a product id and a purchase token, both required strings.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SubscriptionStatusQueryJson(
  val productId: String,
  val purchaseToken: String
)
