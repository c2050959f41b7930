/*
 * Intent that carries the single post to be viewed, passed through unchanged.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.model.Post

class ViewItem(val item: Post) : GalleryIntent()
