/*
 * Serializable data class holding one subscribed flag; equality compares only that flag.
 */
package com.rensazo.recolor.data.remoteconfig

import java.io.Serializable

data class Subscription(val subscribed: Boolean) : Serializable
