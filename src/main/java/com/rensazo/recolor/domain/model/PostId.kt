/*
 * Wraps a post id string in a value class, avoiding a separate wrapper object in most uses.
 */
package com.rensazo.recolor.domain.model

@JvmInline
value class PostId(
        val value: String,
)
