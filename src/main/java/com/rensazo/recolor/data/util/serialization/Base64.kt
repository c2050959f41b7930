/*
 * Converts Serializable objects to Base64 text through Java object serialization, and back again.
 */
package com.rensazo.recolor.data.util.serialization

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun Serializable.toBase64(): String? {
  return try {
    val baos = ByteArrayOutputStream()
    ObjectOutputStream(baos).use {
      it.writeObject(this)
    }
    Base64.encodeToString(baos.toByteArray(), 0)
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }
}

fun <S : Serializable> String.fromBase64(): S? = try {
  val bais = ByteArrayInputStream(Base64.decode(this, 0))
  ObjectInputStream(bais).readObject() as S
} catch (e: Exception) {
  e.printStackTrace()
  null
}
