/*
 * Moshi serializes a ReportReason as ReportReasonJson wrapping its lowercase reason string.
 */
package com.rensazo.recolor.data.moderation

import androidx.annotation.Keep
import com.rensazo.recolor.domain.moderation.ReportReason
import com.squareup.moshi.ToJson

@Keep
object ReportReasonJsonAdapter {
  @ToJson
  fun toJson(reportReason: ReportReason) = ReportReasonJson(reportReason.reasonString())
}
