/*
 * Holds one context so Reader values can be run with bind.
 */
package com.rensazo.recolor.domain.util.functional.reader

class ReaderContext<C> @PublishedApi internal constructor(@PublishedApi internal val context: C) {
  fun <A> Reader<C, out A>.bind(): A = run(context)
}
