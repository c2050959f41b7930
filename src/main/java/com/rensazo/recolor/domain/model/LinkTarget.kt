/*
 * Serializable sealed base; every subclass must supply its own url string.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

sealed class LinkTarget : Serializable {
  abstract val url: String
}
