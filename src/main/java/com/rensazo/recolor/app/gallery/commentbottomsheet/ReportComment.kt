/*
 * Intent to report the comment with a reason, which navigates to CommentSheetConfirm on success.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

import com.rensazo.recolor.domain.moderation.ReportReason

data class ReportComment(val reason: ReportReason) : CommentBottomSheetIntent()
