/*
 * New comment text, published with an empty set before the sheet closes.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

data class EditCommentText(val comment: String) : CommentBottomSheetIntent()
