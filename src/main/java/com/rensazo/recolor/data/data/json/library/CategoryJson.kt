/*
 * Holds one category entry read from JSON: a name and an action.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CategoryJson(private val name: String, val action: String) {
  fun getName() = name
}
