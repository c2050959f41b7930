/*
 * When writing, converts a SubscriptionValidationBody into SubscriptionStatusQueryJson, copying
 * productId and purchaseToken unchanged so the generated adapter can serialize the request.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.SubscriptionValidationBody

internal object SubscriptionStatusQueryJsonAdapter {
  @FromJson
  fun fromJson(json: SubscriptionStatusQueryJson): SubscriptionValidationBody = TODO()

  @ToJson
  fun toJson(request: SubscriptionValidationBody): SubscriptionStatusQueryJson =
      SubscriptionStatusQueryJson(
          productId = request.productId,
          purchaseToken = request.purchaseToken
      )
}
