/*
 * Sealed FollowingIntent branch grouping GoBack, NavToUser and SignIn under one is-check.
 */
package com.rensazo.recolor.app.gallery.follow

sealed class FollowingNav : FollowingIntent()
