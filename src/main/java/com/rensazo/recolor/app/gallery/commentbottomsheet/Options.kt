/*
 * Option sets picked once from the current user when the sheet opens.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

sealed class Options : CommentBottomSheetState()
