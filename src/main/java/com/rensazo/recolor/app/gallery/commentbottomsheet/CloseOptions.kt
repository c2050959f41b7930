/*
 * Navigation that closes the sheet after a delete, an edit or a cancel.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object CloseOptions : CommentBottomSheetNav()
