package com.rensazo.recolor.app.scanner.crop

import android.graphics.Bitmap
import com.rensazo.recolor.app.effects.Effect
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import unnamed.CropContent
import unnamed.LoadResult
import unnamed.SuccessResult

/**
 * Starts with the bitmap loading, nothing selected, and crop mode rather than style mode.
 */
data class ScannerCropState(
  val effects: List<Effect> = scannerEffects,
  val bitmap: Lce<AppError, Bitmap> = Loading(),
  val selected: Selected<Int> = Selected(),
  val isStyleMode: Boolean = false,
  val content: CropContent = CropContent.initial(),
  val isSaving: Boolean = false
) {
  /** The decoded image, once it is loaded. */
  val image: LoadResult<Bitmap>? get() = (bitmap as? Content)?.let { SuccessResult(it.content) }

  /** The crop is made: the screen shows the styles (style mode). */
  val cropped: Boolean get() = isStyleMode
}
