/*
 * Adapts ReportReason values to strings through the Retrofit Converter interface.
 */
package com.rensazo.recolor.data.moderation

import com.rensazo.recolor.domain.moderation.ReportReason

import retrofit2.Converter

internal object ReportReasonConverter : Converter<ReportReason, String> {
  /**
   * The result is whatever reasonString() returns; nothing else is added.
   */
  override fun convert(value: ReportReason): String =
    value.reasonString()
}
