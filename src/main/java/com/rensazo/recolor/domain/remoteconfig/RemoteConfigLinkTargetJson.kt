/*
 * Moshi-parsed link target holding two required strings, a type and a url.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigLinkTargetJson(
  val type: String,
  val url: String
)
