/*
 * Root of the sheet's intents, which the presenter consumes one at a time.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

sealed class CommentBottomSheetIntent
