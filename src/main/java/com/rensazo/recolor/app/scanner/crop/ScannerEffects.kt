/*
 * Builds the scanner's five fixed image effects from pairs of a name and a drawable icon, numbered
 * by list position.
 */
package com.rensazo.recolor.app.scanner.crop

import com.rensazo.recolor.R
import com.rensazo.recolor.app.effects.Effect

val scannerEffects =
  listOf(
      "Original" to R.drawable.import_original,
      "Light" to R.drawable.import_light,
      "Lighter" to R.drawable.import_lighter,
      "Dark" to R.drawable.import_dark,
      "Despeckle" to R.drawable.import_despeckle
    )
    .mapIndexed { index, (name, icon) -> Effect(name, icon, false, index = index) }
