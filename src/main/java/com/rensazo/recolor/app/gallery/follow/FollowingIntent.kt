/*
 * Sealed root for following intents, so when-expressions over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.app.gallery.follow

sealed class FollowingIntent
