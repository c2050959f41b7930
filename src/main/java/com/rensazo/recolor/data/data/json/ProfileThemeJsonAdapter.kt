/*
 * Moshi converters between ProfileTheme's two int colors and the JSON list of hex color strings.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.ProfileTheme

object ProfileThemeJsonAdapter {
  // Parses a hex color, with or without a leading '#'.
  private fun parseColor(color: String) = try {
    when {
      // Example: "#FF8800" and "FF8800" both give 0xFF8800. A non-hex string becomes a
      // JsonDataException.
      color.startsWith('#') -> color.substring(1).toInt(16)
      else -> color.toInt(16)
    }
  } catch (e: NumberFormatException) {
    throwInvalidColor(color)
  }

  @FromJson
  fun fromJson(json: ProfileThemeJson): ProfileTheme {
    // Fewer than two entries fails, and entries past the second are ignored.
    if (json.gradient.size < 2) throwInvalidGradient(json)

    return ProfileTheme(parseColor(json.gradient[0]), parseColor(json.gradient[1]))
  }

  @ToJson
  fun toJson(profileTheme: ProfileTheme): ProfileThemeJson {
    // %06X writes uppercase hex with no '#', zero-padded to six digits, so 255 becomes "0000FF".
    return listOf(
        GRADIENT_FORMAT.format(profileTheme.gradientStart),
        GRADIENT_FORMAT.format(profileTheme.gradientEnd)
    )
        .let(::ProfileThemeJson)
  }
}
