/*
 * Builds a TargetMyWorks from the first component of a deep-link match by looking it up in
 * myWorksLocationMap.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.myworks.MyWorksLocation
import unnamed.DeepLinkMatcher
import unnamed.component1

internal object DeepLinkMyWorksTarget : Function1<DeepLinkMatcher.Match, TargetMyWorks> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetMyWorks {
    val (location) = match
    // getValue throws for a key that is not in the map, and the cast fails if the mapped value is
    // not a MyWorksLocation.
    return TargetMyWorks(
      location = myWorksLocationMap.getValue(location) as MyWorksLocation
    )
  }
}
