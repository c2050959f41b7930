/*
 * Plain holder of a limit, posts left and next available time, with no value checks.
 */
package com.rensazo.recolor.data.restrictions

class Restrictions(
    val limit: Int,
    val postsLeft: Int,
    val nextAvailableTime: Long
)
