package com.rensazo.recolor.domain.remoteconfig

/**
 * minimumVersionCodeSuffix is compared in the versionCodeSuffix form. apiKey may be absent.
 */
data class RemoteConfig(
  val adPayout:              Long,
  val sharePayout:           Long,
  val shareLimit:            Int,
  val picturePrice:          Long,
  val palettesPrice:         Long,
  val effectsPrice:          Long,
  val minimumVersionCodeSuffix: Int,
  val startingBalance: Long,
  val apiKey: String?
)
