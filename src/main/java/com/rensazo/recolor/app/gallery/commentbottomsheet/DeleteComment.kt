/*
 * Intent to delete the comment, then announce the content update and close the sheet.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object DeleteComment : CommentBottomSheetIntent()
