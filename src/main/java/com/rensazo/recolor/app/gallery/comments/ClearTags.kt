/*
 * Comments intent with no data that asks for the tags to be cleared.
 */
package com.rensazo.recolor.app.gallery.comments

object ClearTags : CommentsIntent()
