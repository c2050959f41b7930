package com.rensazo.recolor.app.gallery.comments

/**
 * Commenting is switched off (remote config): the notify-me dialog tells the user so.
 */
object CommentingLocked : CommentsNav()
