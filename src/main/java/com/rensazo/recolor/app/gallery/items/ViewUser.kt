/*
 * Nav intent carrying only a user id string, although it is typed on Post.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.Post

internal class ViewUser(val userId: String) : GalleryItemsNav<Post>()
