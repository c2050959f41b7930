/*
 * Returns the same TargetGallery object as DeepLinkGalleryTarget, so highlights links open the
 * gallery.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkHighlightsGalleryTarget : () -> TargetGallery {
  override fun invoke(): TargetGallery {
    return TargetGallery
  }
}
