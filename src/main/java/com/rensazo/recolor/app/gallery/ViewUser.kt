/*
 * Navigation request to show the given user, as a GalleryNav.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.model.User

class ViewUser(val user: User) : GalleryNav()
