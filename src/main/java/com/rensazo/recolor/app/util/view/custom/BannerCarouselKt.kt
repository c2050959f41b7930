@file:JvmName("BannerCarouselKt")

package com.rensazo.recolor.app.util.view.custom

import com.rensazo.recolor.app.home.banners.BannerAdapter

/**
 * Bundle keys shared by saving and restoring; changing them drops state saved earlier.
 */
internal const val SUPER_STATE_KEY = "SUPER_STATE"
internal const val LAST_POSITION_KEY = "LAST_POSITION"

/** The adapter's first position: the middle of its looping range, on its first banner. */
internal fun BannerAdapter.initialPosition(): Int = initialPosition
