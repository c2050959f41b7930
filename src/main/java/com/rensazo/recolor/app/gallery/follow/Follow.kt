/*
 * Following intent that pairs a user with a boolean follow flag.
 */
package com.rensazo.recolor.app.gallery.follow

import com.rensazo.recolor.domain.model.User

internal data class Follow(val user: User, val follow: Boolean) : FollowingIntent()
