/*
 * Navigation events of the comments screen, which are also typed as intents.
 */
package com.rensazo.recolor.app.gallery.comments

sealed class CommentsNav : CommentsIntent()
