/*
 * A link split into scheme, path segments and a query map, compared by value as a data class.
 */
package com.rensazo.recolor.domain.deeplink

internal data class DeepLink(val scheme: String, val path: List<String>, val query: Map<String, String>)
