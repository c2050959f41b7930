/*
 * URL helpers: UTF-8 percent-decoding, and splitting at the first '://', which throws when absent.
 */
package com.rensazo.recolor.domain.util.lang

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

fun String.decodeUrl(): String = URLDecoder.decode(this, StandardCharsets.UTF_8.name())

fun String.decomposeUrl(): Pair<String, String> {
  return split("://", limit = 2).let { Pair(it[0], it[1]) }
}
