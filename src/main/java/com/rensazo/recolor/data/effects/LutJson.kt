/*
 * Lookup-table effect entry read by Moshi; premium defaults to false and default_power to 1.
 */
package com.rensazo.recolor.data.effects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LutJson(
  val title: String,
  val icon: String,
  val path: String,
  val premium: Boolean = false,
  @Json(name = "default_power") val defaultPower: Float = 1f
)
