/*
 * Navigation intent that opens comments for the given post; a data class, so it compares by post.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.domain.model.Post

internal data class ViewComments(val post: Post) : ProfileNav()
