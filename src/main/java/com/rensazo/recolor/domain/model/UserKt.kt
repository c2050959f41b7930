/*
 * Adds longId, which converts the string id through IdConversions on every access.
 */
@file:JvmName("UserKt")

package com.rensazo.recolor.domain.model

import unnamed.IdConversions

val User.longId: Long get() = IdConversions.toLongId(id)
