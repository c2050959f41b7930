/*
 * Payload-free singleton FollowingIntent, kept outside the FollowingNav branch.
 */
package com.rensazo.recolor.app.gallery.follow

internal object Refresh : FollowingIntent()
