/*
 * Converts a decoded HomeCategoryInfoJson into the domain HomeCategoryInfo by resolving the type
 * string through typeMap or, for "category", by wrapping the category value.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.HomeCategoryInfo
import com.rensazo.recolor.domain.util.error.undefined

internal object HomeCategoryInfoJsonAdapter {
  @FromJson
  fun fromJson(json: HomeCategoryInfoJson): HomeCategoryInfo {
    return HomeCategoryInfo(
      title = json.title,
      type = when {
        // typeMap is tried first, so "categories" gives the Categories object while "category"
        // falls through; type "category" with a null category throws via categoryError.
        json.type in typeMap -> typeMap.getValue(json.type)
        json.type == "category" -> Category(json.category ?: categoryError(json))
        else -> typeError(json)
      }
    )
  }

  @ToJson
  fun toJson(homeCategoryInfo: HomeCategoryInfo): HomeCategoryInfoJson = undefined()
}
