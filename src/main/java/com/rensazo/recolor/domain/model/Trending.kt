/*
 * Singleton deep-linking category whose name is "trending".
 */
package com.rensazo.recolor.domain.model

object Trending: DeepLinkingCategory() {
  override val name: String = "trending"
}
