/*
 * Serializable value recording only whether the user has read the moderation message.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

data class ModerationMessageState(val isReadByUser: Boolean): Serializable
