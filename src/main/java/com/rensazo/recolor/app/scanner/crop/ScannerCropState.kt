package com.rensazo.recolor.app.scanner.crop

import android.graphics.Bitmap
import com.rensazo.recolor.app.effects.Effect
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError

/**
 * Starts with the bitmap loading, nothing selected, and crop mode rather than style mode.
 */
data class ScannerCropState(
  val effects: List<Effect>,
  val bitmap: Lce<AppError, Bitmap> = Loading(),
  val selected: Selected<Int> = Selected(),
  val isStyleMode: Boolean = false
)
