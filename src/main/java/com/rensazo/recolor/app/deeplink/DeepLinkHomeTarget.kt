/*
 * Wraps the first component of a deep-link match in a Category and returns a TargetHome opened on
 * that category.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.domain.model.Category
import unnamed.DeepLinkMatcher
import unnamed.component1

internal object DeepLinkHomeTarget : Function1<DeepLinkMatcher.Match, TargetHome> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetHome {
    val (category) = match
    return TargetHome(Category(category))
  }
}
