/*
 * Rendered sheet state, which the presenter keeps so that Cancel knows where to return.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

sealed class CommentBottomSheetState
