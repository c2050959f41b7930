/*
 * Pairs a drawable resource id with a preset path; data-class equality compares both fields.
 */
package com.rensazo.recolor.app.scanner.import_

import androidx.annotation.DrawableRes

data class ScannerPreset(
  @DrawableRes val resId: Int,
  val path: String
)
