/*
 * Intent to show the report reasons, or to offer sign-in when signed out.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object OpenReportPanel : CommentBottomSheetIntent()
