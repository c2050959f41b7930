/*
 * Holds the constant string SubscriptionConverter returns for subscribed users.
 */
@file:JvmName("SubscriptionConverterKt")

package com.rensazo.recolor.data.remoteconfig

internal val SUBSCRIBED = "rensazo.recolor"
