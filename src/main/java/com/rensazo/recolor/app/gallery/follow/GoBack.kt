/*
 * Payload-free singleton FollowingNav intent, matched by identity in when-expressions.
 */
package com.rensazo.recolor.app.gallery.follow

internal object GoBack : FollowingNav()
