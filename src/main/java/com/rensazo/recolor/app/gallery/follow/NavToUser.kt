/*
 * FollowingNav intent carrying a user, with data-class value equality.
 */
package com.rensazo.recolor.app.gallery.follow

import com.rensazo.recolor.domain.model.User

internal data class NavToUser(val user: User) : FollowingNav()
