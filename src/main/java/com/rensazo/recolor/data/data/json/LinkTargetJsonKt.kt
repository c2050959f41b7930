/*
 * Throws JsonDataException naming the unknown tag. Returning Nothing lets it end a when branch.
 */
@file:JvmName("LinkTargetJsonKt")

package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonDataException

fun LinkTargetJson.invalidTarget(): Nothing =
    throw JsonDataException("Invalid target type $type")
