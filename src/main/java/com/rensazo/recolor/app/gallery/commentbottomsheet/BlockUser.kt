/*
 * Intent to block the comment's author, which requires signing in first.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object BlockUser : CommentBottomSheetIntent()
