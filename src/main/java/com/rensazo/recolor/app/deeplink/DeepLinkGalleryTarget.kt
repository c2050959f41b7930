/*
 * Supplies the gallery target, returning the single TargetGallery object on each call.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkGalleryTarget : () -> TargetGallery {
  override fun invoke(): TargetGallery {
    return TargetGallery
  }
}
