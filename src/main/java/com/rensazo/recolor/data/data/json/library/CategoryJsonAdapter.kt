/*
 * Converts a parsed CategoryJson into the domain Category, passing its name and action in that
 * order; Moshi finds this conversion through the @FromJson annotation.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Category

object CategoryJsonAdapter {
  @FromJson
  fun fromJson(json: CategoryJson): Category {
    return Category(json.getName(), json.action)
  }

  @ToJson
  fun toJson(category: Category): CategoryJson {
    TODO()
  }
}
