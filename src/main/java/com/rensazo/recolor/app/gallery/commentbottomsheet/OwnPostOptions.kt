/*
 * Options for the post's author when that user did not write the comment.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object OwnPostOptions : OwnOptions()
