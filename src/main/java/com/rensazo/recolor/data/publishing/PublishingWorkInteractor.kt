/*
 * Interface for saving and publishing coloured pictures, identified by a Long picture id. Both
 * calls are deferred and fail with AppError.
 */
package com.rensazo.recolor.data.publishing

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File

/**
 * The work behind finalize's save and publish: storing a coloured picture with its chosen effect,
 * filter and outline (its thumbnail and progress file written), and publishing it to the gallery
 * (thumbnail uploaded, then posted).
 */
interface PublishingWorkInteractor {
  /**
   * writeThumbFile receives the target File and suspends while writing the thumbnail into it. The
   * effect, filter and outline may each be null.
   */
  fun savePictureWithProgress(
    pictureId: Long,
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?,
    isImage3D: Boolean,
    writeThumbFile: suspend (File) -> Unit
  ): DeferredEither<AppError, Unit>

  /**
   * Gives the PublishResult of posting the saved picture.
   */
  fun publish(pictureId: Long): DeferredEither<AppError, PublishResult>
}
