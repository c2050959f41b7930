/*
 * Maps a subscribed Subscription to SUBSCRIBED for Retrofit, and any other to null.
 */
package com.rensazo.recolor.data.remoteconfig

import retrofit2.Converter

object SubscriptionConverter : Converter<Subscription, String> {
  override fun convert(value: Subscription): String? = if (value.subscribed) SUBSCRIBED else null
}
