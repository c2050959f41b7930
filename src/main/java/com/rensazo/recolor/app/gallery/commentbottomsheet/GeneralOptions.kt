/*
 * Options for a signed-out user or anyone who wrote neither the comment nor the post.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object GeneralOptions : Options()
