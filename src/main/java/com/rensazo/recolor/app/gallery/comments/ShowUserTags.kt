/*
 * CommentsIntent carrying the tag text string, so equality compares that text.
 */
package com.rensazo.recolor.app.gallery.comments

data class ShowUserTags(val tagText: String) : CommentsIntent()
