/*
 * Payload-free singleton FollowingIntent, a direct subclass outside the FollowingNav branch.
 */
package com.rensazo.recolor.app.gallery.follow

internal object LoadMore : FollowingIntent()
