/*
 * CommentsNav singleton with no fields, so every SignIn is one instance.
 */
package com.rensazo.recolor.app.gallery.comments

object SignIn : CommentsNav()
