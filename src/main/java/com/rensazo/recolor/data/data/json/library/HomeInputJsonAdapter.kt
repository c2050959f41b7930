/*
 * Lets Moshi write a HomeInput by copying latestColored and allTimeColored into a HomeInputJson;
 * reading one back goes through undefined() instead of building a HomeInput.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.data.model.HomeInput
import com.rensazo.recolor.domain.util.error.undefined

object HomeInputJsonAdapter {

  @ToJson
  fun toJson(homeInput: HomeInput) =
    HomeInputJson(
      homeInput.latestColored,
      homeInput.allTimeColored
    )

  @FromJson
  fun fromJson(json: HomeInputJson): HomeInput = undefined()
}
