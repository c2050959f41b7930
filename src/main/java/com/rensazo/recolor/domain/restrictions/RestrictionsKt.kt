/*
 * Publishing is allowed only while postsLeft is above zero, so a count of zero or below blocks it.
 */
@file:JvmName("RestrictionsKt")

package com.rensazo.recolor.domain.restrictions

val Restrictions.canPublish get() = postsLeft > 0
