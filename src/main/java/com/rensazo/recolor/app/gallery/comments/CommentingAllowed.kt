/*
 * Permission case without data, meaning that commenting is allowed.
 */
package com.rensazo.recolor.app.gallery.comments

object CommentingAllowed : CommentingPermission()
