/*
 * Maps each ReportReason constant to its lowercase string for report JSON.
 */
@file:JvmName("ReportReasonJsonKt")

package com.rensazo.recolor.data.moderation

import androidx.annotation.Keep
import com.rensazo.recolor.domain.moderation.ReportReason

@Keep
fun ReportReason.reasonString() = when (this) {
  ReportReason.NONE         -> "none"
  ReportReason.HARASSMENT   -> "harassment"
  ReportReason.THREATENING  -> "threatening"
  ReportReason.INAPPROPRIATE -> "inappropriate"
  ReportReason.UNCOLORED    -> "uncolored"
}
