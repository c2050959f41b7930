package com.rensazo.recolor.data.moderation

import androidx.annotation.Keep

/**
 * A report's body: the reason string of a ReportReason.
 */
@Keep
data class ReportReasonJson(val reason: String)
