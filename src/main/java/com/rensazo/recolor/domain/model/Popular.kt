/*
 * Singleton deep-linking category whose name is "popular".
 */
package com.rensazo.recolor.domain.model

object Popular: DeepLinkingCategory() {
  override val name: String = "popular"
}
