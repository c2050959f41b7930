/*
 * CommentsIntent naming, by id string, the user to drop from the tags.
 */
package com.rensazo.recolor.app.gallery.comments

data class RemoveUserFromTags(val userId: String) : CommentsIntent()
