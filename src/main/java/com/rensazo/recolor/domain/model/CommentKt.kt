/*
 * Derives a Long form of a comment's string id through IdConversions.toLongId.
 */
package com.rensazo.recolor.domain.model

import unnamed.IdConversions

val Comment.longId: Long
  get() = IdConversions.toLongId(id)
