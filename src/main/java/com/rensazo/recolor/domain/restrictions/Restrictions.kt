/*
 * Holds a user's publishing quota: the total limit, the posts still allowed, and when more become
 * available.
 */
package com.rensazo.recolor.domain.restrictions

class Restrictions(
  val limit: Int,
  val postsLeft: Int,
  val nextAvailableTime: Long
)
