/*
 * Gallery intent carrying a user and whether to follow or unfollow them.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.model.User

class Follow(val user: User, val follow: Boolean) : GalleryIntent()
