/*
 * Turns the first component of a deep-link match into a TargetEditor, passing it as the image to
 * preload.
 */
package com.rensazo.recolor.app.deeplink

import unnamed.DeepLinkMatcher
import unnamed.component1

internal object DeepLinkEditorTarget : Function1<DeepLinkMatcher.Match, TargetEditor> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetEditor {
    val (preloadImage) = match
    return TargetEditor(preloadImage)
  }
}
