/*
 * Helpers for ProfileThemeJsonAdapter: the hex format used to write colors, and throws that report
 * bad color data as JsonDataException.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonDataException

internal const val GRADIENT_FORMAT = "%06X"

internal fun throwInvalidColor(color: String): Nothing =
    throw JsonDataException("Given `color` \"$color\" cannot be parsed.")

internal fun throwInvalidGradient(json: ProfileThemeJson): Nothing =
    throw JsonDataException(
        "Gradient is be defined by at least two colors. Given: ${json.gradient.size}")
