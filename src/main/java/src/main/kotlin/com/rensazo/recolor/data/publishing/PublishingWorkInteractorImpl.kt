/*
 * Stores and publishes colored pictures as chained DeferredEither steps. savePictureWithProgress
 * writes the chosen effect, filter and outline to the repository and resolves the picture. It then
 * hands the thumbnail file to a writer that the caller supplies, and finally writes the editor's
 * encoded progress to the picture file. publish reads the stored record and uploads the thumbnail
 * bytes under the item name. It then publishes a submission built from the returned locator, the
 * picture file and the modification time.
 */
package com.rensazo.recolor.data.publishing

import com.rensazo.recolor.data.gallery.pictureFile
import com.rensazo.recolor.domain.gallery.resolvePictures
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.toSubmission
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import java.io.FileOutputStream
import unnamed.ColoredPicturesRepo
import unnamed.EditorNativeProxy
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor
import unnamed.ResolvedPicture
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import unnamed.thumbFile

internal class PublishingWorkInteractorImpl(
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val uploader: Uploader,
  private val userContentInteractor: UserContentInteractor,
  private val editorNativeProxy: EditorNativeProxy
) : PublishingWorkInteractor {
  // Encodes the editor's progress and writes it to the picture file, if both are available
  private fun ColoredPictureData<ResolvedPicture>.saveProgressFile(isImage3D: Boolean): DeferredEither<AppError, Unit> = DeferredEither {
    // A missing effect, outline or filter name falls back to the same "No effect" text, and the
    // arguments are passed in the order effect, outline, filter.
    val progressData = editorNativeProxy.encodeProgress(appliedEffect?.name ?: "No effect", appliedOutline?.name ?: "No effect", appliedFilter?.name ?: "No effect", isImage3D, isScan)

    // A null encoding or a null picture file means nothing is written, and the step still yields
    // Unit, so the caller sees no error.
    if (progressData != null) {
      val progressFile = pictureFile()
      if (progressFile != null) {
        FileOutputStream(progressFile).use {
          it.write(progressData)
        }
      }
    }

    pure(Unit)
  }

  override fun savePictureWithProgress(pictureId: Long, appliedEffect: EffectName?, appliedFilter: FilterName?, appliedOutline: OutlineName?, isImage3D: Boolean, writeThumbFile: suspend (File) -> Unit) = DeferredEither {
    // The record is updated before it is resolved, so the resolved data already carries the new
    // names.
    val pictureData: ColoredPictureData<ResolvedPicture> = coloredPicturesRepo.update(pictureId, appliedEffect, appliedFilter, appliedOutline).resolvePictures(coloredPicturesRepo).bind()

    DeferredEither.effect {
      writeThumbFile(pictureData.thumbFile())
    }.bindUnit()

    pictureData.saveProgressFile(isImage3D)
  }

  override fun publish(pictureId: Long) = DeferredEither {
    val pictureData: ColoredPictureData<ResolvedPicture> = coloredPicturesRepo.get(pictureId).resolvePictures(coloredPicturesRepo).bind()
    // The whole thumbnail file is read into memory before it is uploaded.
    val locator = DeferredEither(uploader.uploadContent(pictureData.itemName.value, pictureData.thumbFile().readBytes())).bind()
    val submission = pictureData.toSubmission(locator, pictureData.pictureFile())

    DeferredEither(userContentInteractor.publishPost(submission, pictureData.modifiedMillis))
  }
}
