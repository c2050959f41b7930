package com.rensazo.recolor.app.editor

import android.net.Uri
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.map
import unnamed.ColoredPicturesRepo
import unnamed.DocumentPath
import unnamed.LocalFile

/**
 * The coloured pictures as the editor reads and writes them, over the app's picture repository.
 */
class ColoredPictureRepo(private val repo: ColoredPicturesRepo) {
  /**
   * Returns the repository's deferred result as it is; nothing here waits for it.
   */
  fun picture(id: ColoredPictureId) = repo.get(id.value)

  /** A new picture of the library item. */
  fun pictureForItem(name: LibraryItemName) = repo.addPicture(name.value, false, System.currentTimeMillis(), null)

  /** The picture with its files as Uris (what the drawing view reads and writes). */
  fun resolved(picture: ColoredPictureData<LocalFile>): ColoredPictureData<DocumentPath> =
    repo.resolvePaths(picture).map { DocumentPath(Uri.fromFile(it).toString()) }

  /** Records that the picture was changed (its modified time). */
  suspend fun flush(id: ColoredPictureId) {
    repo.touch(id.value).await()
  }

  suspend fun delete(id: ColoredPictureId) {
    repo.remove(id.value).await()
  }

  /**
   * Points the picture's record at the new thumbnail file; the call's result goes back to the
   * caller unawaited.
   */
  fun updateThumbnail(id: ColoredPictureId, thumbnailPath: LocalFile) = repo.update(id.value, thumbnailPath)
}
