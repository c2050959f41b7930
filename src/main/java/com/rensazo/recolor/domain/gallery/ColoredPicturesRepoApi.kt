/*
 * Declares the gallery repository's queries: paged sources of pictures, a one-shot lookup of an
 * item's latest picture, and two per-picture helpers for refs and publish state.
 */
package com.rensazo.recolor.domain.gallery

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

/**
 * The user's colored pictures: all, not yet published, imported, and the latest of an item.
 */
interface ColoredPicturesRepo {
  fun allPictures(): DataSource<AppError, ColoredPicture>

  fun unpublishedPictures(): DataSource<AppError, ColoredPicture>

  fun importedPictures(): DataSource<AppError, ColoredPicture>

  /**
   * Runs as a Deferred. A Right may hold null, which the type keeps apart from a failed lookup (a
   * Left).
   */
  fun lastColoredPictureFor(itemName: String): Deferred<Either<AppError, ColoredPicture?>>

  /**
   * The picture with its document and thumbnail refs made current.
   */
  fun resolve(picture: ColoredPictureData<PictureRef>): ColoredPictureData<PictureRef>

  /**
   * The gallery id the picture was published under, or null when it was not.
   */
  fun publishMeta(picture: ColoredPictureData<PictureRef>): String?
}
