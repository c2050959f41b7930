/*
 * Outline effect entry with colour, title, icon and premium defaulting to false.
 */
package com.rensazo.recolor.data.effects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutlineJson(
  val color: String,
  val title: String,
  val icon: String,
  val premium: Boolean = false
)
