/*
 * A LinkTarget whose url is the value given to the constructor.
 */
package com.rensazo.recolor.domain.model

data class UrlTarget(override val url: String) : LinkTarget()
