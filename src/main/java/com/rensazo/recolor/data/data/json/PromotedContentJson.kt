/*
 * Wire shape of one promoted-content item, with six required non-null fields.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.LinkTarget

@JsonClass(generateAdapter = true)
class PromotedContentJson(
  val id: Int,
  val title: String,
  val image: String,
  val text: String,
  val buttonText: String,
  val target: LinkTarget
)
