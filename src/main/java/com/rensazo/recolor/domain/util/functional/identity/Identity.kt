/*
 * Wraps exactly one value unchanged; extension factories attach to the empty companion.
 */
package com.rensazo.recolor.domain.util.functional.identity

import com.rensazo.recolor.domain.util.functional.hk.Hk

data class Identity<out A>(val value: A): Hk<IdentityK, A> {
  companion object
}
