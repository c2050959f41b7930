/*
 * Holds a message hide delay of 3.5 seconds and default resource, color and size values, all
 * private to this file.
 */
@file:JvmName("PurchaseButtonKt")

package com.rensazo.recolor.app.util.view.custom

import com.rensazo.recolor.R

private const val HIDE_MESSAGE_DELAY_MILLIS = 3500L

private val DEFAULT_PRIMARY_TEXT = R.string.defaultText
private const val DEFAULT_NO_ICON = 0
private val DEFAULT_TEXT_COLOR = R.color.white100
private const val DEFAULT_NO_COLOR = 1
private const val NO_DP = 0
