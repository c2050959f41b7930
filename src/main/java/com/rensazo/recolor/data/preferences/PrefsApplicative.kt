/*
 * Lifts Int and Long preference reads into F. Reads with a default always succeed through pure,
 * and reads without one raise error when the key is missing.
 */
package com.rensazo.recolor.data.preferences

import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk

class PrefsApplicative<F, E, P: Prefs<P>> @PublishedApi internal constructor(
    private val prefs: P,
    private val error: E,
    AF: ApplicativeError<F, E>) : ApplicativeError<F, E> by AF {


  fun get(pref: Pref<P, Int>, default: Int): Hk<F, Int> = prefs.get(pref, default).pure

  fun get(pref: Pref<P, Int>): Hk<F, Int> = if (pref in prefs) prefs.get(pref).pure else raise(error)

  /**
   * Pref's type argument is erased, so JvmName keeps these Long getters from clashing with the Int
   * ones on the JVM.
   */
  @JvmName("getLong")
  fun get(pref: Pref<P, Long>, default: Long): Hk<F, Long> = prefs.get(pref, default).pure

  @JvmName("getLong")
  fun get(pref: Pref<P, Long>): Hk<F, Long> = if (pref in prefs) prefs.get(pref).pure else raise(error)
}
