package com.rensazo.recolor.app.gallery.postbottomsheet

import com.rensazo.recolor.domain.moderation.ReportReason

/**
 * Data-class intent carrying a ReportReason, so equality compares the reason.
 */
internal data class ReportPost(val reason: ReportReason) : PostBottomSheetIntent()
