/*
 * User publishing quota, where canPublish holds only while postsLeft is above zero.
 */
package com.rensazo.recolor.domain.restrictions.user

class Restrictions(val limit: Int, val postsLeft: Int, val nextAvailableTime: Long)

val Restrictions.canPublish get() = postsLeft > 0
