/*
 * Pairs a picture record with an optional PostId, null by default.
 */
package com.rensazo.recolor.domain.model

data class ColoredPictureMetaData<Path>(
  val picture: ColoredPictureData<Path>,
  val publishedId: PostId? = null
)
