package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.domain.model.Category
import kotlinx.parcelize.Parcelize

/**
 * A null category is the default, so TargetHome() carries no category.
 */
@Parcelize
data class TargetHome(
  val category: Category? = null
): DeepLinkTarget() {
  /** Home at the category a link names. */
  constructor(category: String) : this(Category(category))
}
