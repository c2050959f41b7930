package com.rensazo.recolor.domain.model

/**
 * Wraps a URL as a LinkTarget; two targets are equal when their URLs match.
 */
data class DeeplinkTarget(override val url: String) : LinkTarget()
