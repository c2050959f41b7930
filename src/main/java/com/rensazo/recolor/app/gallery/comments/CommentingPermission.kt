/*
 * Sealed permission to comment, either allowed or disallowed with days remaining.
 */
package com.rensazo.recolor.app.gallery.comments

sealed class CommentingPermission
