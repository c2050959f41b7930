/*
 * CommentingPermission singleton with no fields, so every NotSignedIn is one instance.
 */
package com.rensazo.recolor.app.gallery.comments

object NotSignedIn : CommentingPermission()
