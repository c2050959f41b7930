/*
 * CommentsNav event carrying only the author's id string, compared by value.
 */
package com.rensazo.recolor.app.gallery.comments

data class NavToUser(val authorId: String) : CommentsNav()
