/*
 * Holds one feature's text together with the FeatureType that classifies it.
 */
package com.rensazo.recolor.domain.premium

data class Feature(
  val text: String,
  val type: FeatureType
)
