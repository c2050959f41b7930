package com.rensazo.recolor.app.gallery.commentbottomsheet

/**
 * A report or block went through: the confirm dialog tells so, and the sheet closes after it.
 */
object CommentSheetConfirm : CommentBottomSheetNav()
