/*
 * CommentsIntent singleton with no fields, so every Refresh is one instance.
 */
package com.rensazo.recolor.app.gallery.comments

object Refresh : CommentsIntent()
