/*
 * CommentsIntent singleton with no fields, so every reference is the same instance.
 */
package com.rensazo.recolor.app.gallery.comments

object LoadMoreUserTags : CommentsIntent()
