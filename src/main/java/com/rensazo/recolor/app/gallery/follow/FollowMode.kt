/*
 * Picks which side of a follow relationship is listed.
 */
package com.rensazo.recolor.app.gallery.follow

enum class FollowMode {
  FOLLOWING, FOLLOWERS
}
