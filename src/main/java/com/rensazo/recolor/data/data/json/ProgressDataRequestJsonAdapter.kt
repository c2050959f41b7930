/*
 * Moshi converters between ProgressDataRequest and its three-string JSON form. The generated
 * adapter for ProgressDataRequestJson does the actual reading and writing.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.ProgressDataRequest

object ProgressDataRequestJsonAdapter {
  /**
   * Copies uid, pid and progressData straight across, as toJson does.
   */
  @FromJson
  fun fromJson(json: ProgressDataRequestJson): ProgressDataRequest = ProgressDataRequest(json.uid, json.pid, json.progressData)

  /**
   * Writes the fields in uid, pid, progressData order, matching the constructor parameters.
   */
  @ToJson
  fun toJson(request: ProgressDataRequest): ProgressDataRequestJson {
    return ProgressDataRequestJson(
        request.uid,
        request.pid,
        request.progressData
    )
  }
}
