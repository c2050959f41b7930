/*
 * deepLinking runs the block on a new builder typed Zero, then returns that builder's handler for
 * the scheme; root and pathVar expose singletons inside the block.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.functional.typelevel.Zero

val DeepLinkHandlerBuilder<*, *>.root: Root
  get() = Root

val DeepLinkHandlerBuilder<*, *>.pathVar: PathVar
  get() = PathVar

inline fun <T> deepLinking(scheme: String, f: DeepLinkHandlerBuilder<Zero, T>.() -> Unit): DeepLinkHandler<T> {
  val builder = DeepLinkHandlerBuilder<Zero, T>()
  builder.f()
  return builder.handler(scheme)
}
