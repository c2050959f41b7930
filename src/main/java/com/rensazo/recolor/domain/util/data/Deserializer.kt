/*
 * Turns a FromT into ToT wrapped in kind F, and may throw IOException.
 */
package com.rensazo.recolor.domain.util.data

import com.rensazo.recolor.domain.util.functional.hk.Hk
import java.io.IOException

interface Deserializer<out F, in FromT, ToT> {
  @Throws(IOException::class)
  fun deserialize(value: FromT): Hk<F, ToT>
}
