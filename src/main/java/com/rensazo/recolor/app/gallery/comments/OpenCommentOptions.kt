/*
 * CommentsNav event carrying the Comment whose options are to be opened.
 */
package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.domain.model.Comment

data class OpenCommentOptions(val comment: Comment) : CommentsNav()
