/*
 * Stores a scanned image as an imported library item and reads it back. Missing inputs are filled
 * with derived defaults, a row is inserted, resources are attached, and getItem reloads the item
 * so it can be paired with the resources used.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.library.getItem
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.ImportedLibraryName
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

internal suspend fun LibraryRepoImpl.putScanDeferred(
    name: LibraryItemName?,
    timestampMillis: Long,
    resources: LibraryItemResourcesData<LibraryPath.Imported>?,
    thumbnailPath: LibraryPath.Imported?
): Either<AppError, Pair<LibraryItemData<LibraryPath.Imported>, LibraryItemResourcesData<LibraryPath.Imported>>> {
  // With a null name and timestampMillis 42, the item is named scan__42, with art file
  // scan__42.jpg and index file scan__42idx.png.
  val definiteName = name ?: LibraryItemName("scan__$timestampMillis")
  val fileName = LibraryPath.Imported(ImportedLibraryName("${definiteName.value}.jpg"))
  val definiteResources = resources ?: LibraryItemResourcesData(
    indexPath = LibraryPath.Imported(ImportedLibraryName("${definiteName.value}idx.png")),
    artPath = fileName,
    isScan = true
  )

  // The row is written before resources are applied and before getItem, so the read-back can find
  // the item; the jpg path also serves as the thumbnail when none is given.
  libraryDb.insert(
    itemName = definiteName,
    thumbnailPath = thumbnailPath ?: fileName,
    isFree = true,
    is3d = false,
    isScan = true,
    publishDateMillis = timestampMillis
  )
  applyResourcesFor(definiteName, definiteResources)

  return when (val result = getItem(definiteName).await()) {
    is Left -> result
    is Right -> {
      val metaData = result.value
      val item = metaData.item
      // Only imported items can carry scan resources
      when (item.thumbnailPath) {
        is LibraryPath.Recolor -> Left(UnexpectedError)
        is LibraryPath.Imported -> {
          // This cast rests on the thumbnail check above, which showed that the item uses Imported
          // paths.
          @Suppress("UNCHECKED_CAST")
          Right((metaData.item as LibraryItemData<LibraryPath.Imported>) to definiteResources)
        }
      }
    }
  }
}
