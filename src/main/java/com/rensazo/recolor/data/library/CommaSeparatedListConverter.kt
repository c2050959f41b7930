/*
 * Retrofit converter that joins the non-empty strings with commas; an empty list gives an empty
 * string.
 */
package com.rensazo.recolor.data.library

import retrofit2.Converter

object CommaSeparatedListConverter : Converter<List<String>, String> {
  override fun convert(value: List<String>): String = value.filter { it.isNotEmpty() }.joinToString(separator = ",")
}
