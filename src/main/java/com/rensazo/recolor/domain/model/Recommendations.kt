/*
 * Singleton deep-linking category whose name is "recommended".
 */
package com.rensazo.recolor.domain.model

object Recommendations: DeepLinkingCategory() {
  override val name: String = "recommended"
}
