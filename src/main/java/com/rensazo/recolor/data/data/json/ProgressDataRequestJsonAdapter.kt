package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.ProgressDataRequest
import unnamed.ProgressDataRequestFactory

object ProgressDataRequestJsonAdapter {
  /**
   * The parsed json fields are not passed on; the result comes only from
   * ProgressDataRequestFactory.create().
   */
  @FromJson
  fun fromJson(json: ProgressDataRequestJson): ProgressDataRequest = ProgressDataRequestFactory.create()

  /**
   * Copies uid, pid and progressData straight across, in constructor order.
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
