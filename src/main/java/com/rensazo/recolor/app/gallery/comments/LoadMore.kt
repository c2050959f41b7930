/*
 * CommentsIntent singleton with no fields, so every LoadMore is one instance.
 */
package com.rensazo.recolor.app.gallery.comments

object LoadMore : CommentsIntent()
