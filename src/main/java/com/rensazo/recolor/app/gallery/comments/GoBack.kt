/*
 * CommentsNav singleton with no fields, so every GoBack is one instance.
 */
package com.rensazo.recolor.app.gallery.comments

object GoBack : CommentsNav()
