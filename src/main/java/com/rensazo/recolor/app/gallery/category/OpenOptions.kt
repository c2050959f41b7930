/*
 * Navigation intent to open the options for the given post.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.domain.model.Post

class OpenOptions(val post: Post) : GalleryCategoryNav()
