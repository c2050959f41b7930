/*
 * Converts a FromT value directly into a ToT value.
 */
package com.rensazo.recolor.domain.util.data

interface Serializer<in FromT, ToT> {
  fun serialize(value: FromT): ToT
}
