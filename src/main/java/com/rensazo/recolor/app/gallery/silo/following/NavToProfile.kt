/*
 * Navigation value that carries only a user id string, not a User.
 */
package com.rensazo.recolor.app.gallery.silo.following

data class NavToProfile(val userId: String) : FollowingSiloNav()
