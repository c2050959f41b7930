/*
 * Adds a factory on ExprJson's companion that builds its Moshi adapter.
 */
@file:JvmName("ExprJsonJsonAdapterKt")

package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

fun ExprJson.Companion.jsonAdapter(moshi: Moshi): JsonAdapter<ExprJson> {
    return ExprJsonJsonAdapter(moshi)
}
