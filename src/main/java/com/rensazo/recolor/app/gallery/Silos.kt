/*
 * Defines the imported silo and the full list of five silos, in this order.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.R

val importedSilo = GallerySilo(
  R.string.siloImportedTitle,
  R.string.siloImportedDescription,
  R.color.siloImportedBackground,
  R.drawable.ic_silo_imported,
  "import"
)

val silos: List<FixedSilo> =
  listOf(recolorSilo, importedSilo, debutsSilo, dailiesSilo, FollowingSilo)
