package com.rensazo.recolor.app.gallery.commentbottomsheet

/**
 * The overlay around the sheet was tapped: the sheet goes.
 */
object CommentSheetDismiss : CommentBottomSheetNav()
