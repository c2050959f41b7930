/*
 * Defines three shared silos. Each has title and description strings, a background colour, an icon
 * drawable and a string argument.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.R

val recolorSilo: FixedSilo = GallerySilo(
  R.string.siloRecolorTitle,
  R.string.siloRecolorDescription,
  R.color.siloRecolorBackground,
  R.drawable.ic_silo_recolor,
  "recolor"
)

val debutsSilo: FixedSilo = GallerySilo(
  R.string.siloDebutsTitle,
  R.string.siloDebutsDescription,
  R.color.siloDebutsBackground,
  R.drawable.ic_silo_debuts,
  "debut"
)

val dailiesSilo: FixedSilo = GallerySilo(
  R.string.siloDailiesTitle,
  R.string.siloDailiesDescription,
  R.color.siloDailiesBackground,
  R.drawable.ic_silo_dailies,
  "dailies"
)
