/*
 * Describes one thumbnail to show: its URL, lock flag, optional status and whether caching is
 * used.
 */
package com.rensazo.recolor.app.util.view.images

data class ImageMeta(val thumbnailUrl: String,
                     val isLocked: Boolean = false,
                     val status: ImageStatus? = null,
                     val useCache: Boolean = true)
