/*
 * Navigation events, which are also intents and so are passed straight to navigate.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

sealed class CommentBottomSheetNav : CommentBottomSheetIntent()
