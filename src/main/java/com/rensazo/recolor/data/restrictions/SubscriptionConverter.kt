package com.rensazo.recolor.data.restrictions

import retrofit2.Converter

/**
 * Query value sent only for subscribed users.
 */
private const val SUBSCRIBED = "rensazo.recolor"

object SubscriptionConverter : Converter<Subscription, String> {
  // A null value makes Retrofit leave the query parameter out.
  override fun convert(value: Subscription) = if (value.subscribed) SUBSCRIBED else null
}
