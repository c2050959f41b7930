/*
 * Comments intent that carries one user id to add to the tags.
 */
package com.rensazo.recolor.app.gallery.comments

data class AddUserToTags(val userId: String) : CommentsIntent()
