/*
 * JSON form of a theme: gradient colors as hex strings.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileThemeJson(val gradient: List<String>)
