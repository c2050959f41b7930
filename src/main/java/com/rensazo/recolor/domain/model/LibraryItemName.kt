/*
 * Gives picture names their own type, so other strings can't be passed by mistake.
 */
package com.rensazo.recolor.domain.model

import kotlin.jvm.JvmInline

@JvmInline
value class LibraryItemName(val value: String)
