/*
 * Navigation intent to open the comments of the given post.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.domain.model.Post

class ViewComments(val post: Post) : GalleryCategoryNav()
