/*
 * Wraps an api name; isRecolor is true only for the exact, case-sensitive string "recolor".
 */
package com.rensazo.recolor.domain.model

data class Silo(val apiName: String) {
  fun isRecolor(): Boolean = apiName == "recolor"
}
