/*
 * Singleton deep-linking category whose name is "new".
 */
package com.rensazo.recolor.domain.model

object RecentlyAdded: DeepLinkingCategory() {
  override val name: String = "new"
}
