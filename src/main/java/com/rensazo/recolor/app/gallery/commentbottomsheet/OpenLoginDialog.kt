/*
 * Navigation that offers sign-in when a guarded intent arrives with no current user.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object OpenLoginDialog : CommentBottomSheetNav()
