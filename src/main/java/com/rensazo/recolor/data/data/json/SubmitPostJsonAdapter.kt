/*
 * When writing, maps a domain SubmitPost to its SubmitPostJson form, taking the string value of
 * itemName and copying the thumbnail URL.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.SubmitPost

internal object SubmitPostJsonAdapter {
  @FromJson
  fun fromJson(json: SubmitPostJson): SubmitPost = TODO()

  @ToJson
  fun toJson(post: SubmitPost): SubmitPostJson = SubmitPostJson(
      libraryItem = post.itemName.value,
      thumbUrl = post.thumbnailUrl
  )
}
