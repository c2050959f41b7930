/*
 * Holds the text of a comment whose submission failed, outside the intent hierarchy.
 */
package com.rensazo.recolor.app.gallery.comments

data class CommentSubmissionError(val commentText: String)
