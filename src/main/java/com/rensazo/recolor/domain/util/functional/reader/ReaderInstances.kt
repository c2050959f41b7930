/*
 * Implements MonadReader for Reader by forwarding almost every operation to the package's
 * top-level Reader helpers; only reader wraps its function itself, and one instance serves every
 * context type.
 */
package com.rensazo.recolor.domain.util.functional.reader

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadReader
// Aliased so the top-level helpers are not shadowed by the member extensions below.
import com.rensazo.recolor.domain.util.functional.reader.ap as readerAp
import com.rensazo.recolor.domain.util.functional.reader.flatMap as readerFlatMap
import com.rensazo.recolor.domain.util.functional.reader.local as readerLocal
import com.rensazo.recolor.domain.util.functional.reader.map as readerMap

class ReaderInstances<C> : MonadReader<Hk<ReaderK, C>, C> {
  /**
   * Return types narrow Hk to Reader, so callers of the instance get Reader without fix.
   */
  override fun <A> pure(value: A): Reader<C, A> = Reader.pure(value)

  override fun <A, B> Hk<Hk<ReaderK, C>, (A) -> B>.ap(fa: Hk<Hk<ReaderK, C>, A>): Reader<C, B> =
    this.readerAp(fa)

  /**
   * Fully qualified because an unqualified ask here resolves to this member and would recurse.
   */
  override fun ask(): Reader<C, C> = com.rensazo.recolor.domain.util.functional.reader.ask()

  override fun <A> reader(f: (C) -> A): Reader<C, A> =
    Reader(f)

  override fun <A, B> Hk<Hk<ReaderK, C>, A>.map(f: (A) -> B): Reader<C, B> =
    this.readerMap(f)

  override fun <A, B> Hk<Hk<ReaderK, C>, A>.flatMap(f: (A) -> Hk<Hk<ReaderK, C>, B>): Reader<C, B> =
    this.readerFlatMap(f)

  override fun <A> Hk<Hk<ReaderK, C>, A>.local(f: (C) -> C): Reader<C, A> =
    this.readerLocal(f)
}
