@file:JvmName("BannerCarouselKt")

package com.rensazo.recolor.app.util.view.custom

/**
 * Bundle keys shared by saving and restoring; changing them drops state saved earlier.
 */
internal const val SUPER_STATE_KEY = "SUPER_STATE"
internal const val LAST_POSITION_KEY = "LAST_POSITION"
