/*
 * CommentsNav event carrying the Post whose options are to be opened.
 */
package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.domain.model.Post

data class OpenOptions(val post: Post) : CommentsNav()
