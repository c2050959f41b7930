/*
 * Serializable value class holding a single subscribed flag.
 */
package com.rensazo.recolor.data.restrictions

import java.io.Serializable

data class Subscription(val subscribed: Boolean) : Serializable
