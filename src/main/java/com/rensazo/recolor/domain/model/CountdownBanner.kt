/*
 * Singleton banner whose title getter always returns the fixed string countDown.
 */
package com.rensazo.recolor.domain.model

object CountdownBanner : Banner() {
  override val title get() = "countDown"
}
