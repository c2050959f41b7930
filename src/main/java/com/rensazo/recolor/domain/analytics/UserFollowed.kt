/*
 * Analytics event recording that the user with the given userId was followed.
 */
package com.rensazo.recolor.domain.analytics

data class UserFollowed(val userId: String) : Event()
