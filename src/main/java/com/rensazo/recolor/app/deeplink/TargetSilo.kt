/*
 * Pairs a required FixedSilo with a required SiloFilter; both must be types @Parcelize can write.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.silo.SiloFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetSilo(
  val silo: FixedSilo,
  val filter: SiloFilter
): DeepLinkTarget()
