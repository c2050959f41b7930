/*
 * Resolves the silo and filter components of a deep-link match through siloMap and filterMap, then
 * builds a TargetSilo from the results.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.silo.SiloFilter
import unnamed.DeepLinkMatcher
import unnamed.component1
import unnamed.component2

internal object DeepLinkSiloTarget : Function1<DeepLinkMatcher.Match, TargetSilo> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetSilo {
    val (silo, filter) = match

    // Both lookups use getValue, so an unmapped key throws, and each result is cast to FixedSilo
    // or SiloFilter, so a value of another type fails the cast.
    return TargetSilo(
      silo = siloMap.getValue(silo) as FixedSilo,
      filter = filterMap.getValue(filter) as SiloFilter,
    )
  }
}
