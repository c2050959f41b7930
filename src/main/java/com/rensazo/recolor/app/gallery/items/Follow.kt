/*
 * Intent pairing a User with a follow flag, typed as GalleryItemsIntent<User>.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.User

internal class Follow(val user: User, val follow: Boolean) : GalleryItemsIntent<User>()
