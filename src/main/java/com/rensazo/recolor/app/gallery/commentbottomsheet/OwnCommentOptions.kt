/*
 * Options for the comment's author, matched before the post author, so they win when both apply.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object OwnCommentOptions : OwnOptions()
