/*
 * Return the receiver or null from an already evaluated Boolean instead of a lambda.
 */
@file:JvmName("ConditionalsKt")

package com.rensazo.recolor.domain.util.lang

fun <T> T.takeIf(predicate: Boolean): T? =
  if (!predicate) null else this

fun <T> T.takeUnless(predicate: Boolean): T? =
  if (predicate) null else this
