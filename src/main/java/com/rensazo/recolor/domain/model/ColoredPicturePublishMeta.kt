/*
 * Pairs a remote-path picture record with an optional string published id.
 */
package com.rensazo.recolor.domain.model

import unnamed.RemotePath

data class ColoredPicturePublishMeta(
  val picture: ColoredPictureData<RemotePath>,
  val publishedId: String? = null
)
