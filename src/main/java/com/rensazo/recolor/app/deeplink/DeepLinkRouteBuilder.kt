/*
 * Registers gallery routes on a DeepLinkHandlerBuilder. The last-segment matcher and the literal
 * "highlights" both lead to TargetGallery, and "following" leads to TargetFollowing.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.domain.deeplink.DeepLinkHandlerBuilder
import unnamed.lastSegment

internal object DeepLinkRouteBuilder : (DeepLinkHandlerBuilder) -> Unit {
  override fun invoke(forwardRef: DeepLinkHandlerBuilder) {
    with(forwardRef) {
      addHandler(addMatcher(lastSegment), DeepLinkGalleryTarget)

      addHandler(literal("highlights"), DeepLinkHighlightsGalleryTarget)

      addHandler(literal("following"), DeepLinkFollowingTarget)

      // Silo paths combine a silo segment with a filter segment whose default value is
      // defaultFilter, and DeepLinkSiloTarget turns the matched pair into a TargetSilo.
      addPathsHandler(
        paths = addPathSegments(
          siloRule = silos,
          filterRule = segmentRule(
            referenceRule = filters,
            defaultValue = defaultFilter
          )
        ),
        creationBlock = DeepLinkSiloTarget
      )
    }
  }
}
