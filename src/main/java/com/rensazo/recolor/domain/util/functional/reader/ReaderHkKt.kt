/*
 * Narrows a higher-kinded Reader value back to Reader by cast.
 */
@file:JvmName("ReaderHkKt")

package com.rensazo.recolor.domain.util.functional.reader

import com.rensazo.recolor.domain.util.functional.hk.Hk

val <C, A> Hk<Hk<ReaderK, C>, A>.fix: Reader<C, A>
  get() = this as Reader<C, A>
