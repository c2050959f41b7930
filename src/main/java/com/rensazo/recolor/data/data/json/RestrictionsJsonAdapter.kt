/*
 * Flattens the nested post restrictions into the domain Restrictions when reading.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.rensazo.recolor.domain.restrictions.user.Restrictions
import unnamed.unsupported

object RestrictionsJsonAdapter {
  @FromJson
  fun fromJson(json: RestrictionsJson): Restrictions = with(json.post) {
    // Only limit, available and moreTime from the post object are passed on, positionally and in
    // that order.
    Restrictions(limit, available, moreTime)
  }

  // Only reading is supported.
  @ToJson
  fun toJson(restrictions: Restrictions): RestrictionsJson = unsupported()
}
