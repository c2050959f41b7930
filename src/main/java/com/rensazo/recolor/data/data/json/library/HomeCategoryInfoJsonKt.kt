/*
 * Supplies the string-to-type table and the two error helpers that HomeCategoryInfoJsonAdapter
 * uses when mapping the type field. Both helpers return Nothing by always throwing
 * JsonDataException, so they can serve as when branches or follow the elvis operator.
 */
@file:JvmName("HomeCategoryInfoJsonKt")

package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonDataException
import com.rensazo.recolor.domain.model.Categories
import com.rensazo.recolor.domain.model.HomeCategoryType
import com.rensazo.recolor.domain.model.RecentlyAdded
import com.rensazo.recolor.domain.model.Recommendations
import com.rensazo.recolor.domain.model.Trending

internal val typeMap: Map<String, HomeCategoryType> = mapOf(
  "recently_added" to RecentlyAdded,
  "recommendations" to Recommendations,
  "trending" to Trending,
  "categories" to Categories
)

internal fun typeError(json: HomeCategoryInfoJson): Nothing =
  throw JsonDataException("Unexpected `type`: \"${json.type}\".")

internal fun categoryError(json: HomeCategoryInfoJson): Nothing =
  throw JsonDataException("`category` cannot be null when `type` is \"${json.type}\".")
