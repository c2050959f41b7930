/*
 * Denied commenting, with the days until it is allowed held as a String.
 */
package com.rensazo.recolor.app.gallery.comments

data class CommentingDisallowed(val daysUntilAllowed: String) : CommentingPermission()
