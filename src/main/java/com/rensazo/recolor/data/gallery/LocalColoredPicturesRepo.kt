/*
 * Serves colored pictures kept as PNG files in one directory and exposes them as data sources: all
 * of them, the unpublished ones, or those with a scanner base name. The file listing pairs each
 * PNG with its base name match, newest first by modification time, and each query filters that
 * sequence before wrapping it. Building the repo starts a one-time migration that adds every
 * stored picture to the user library.
 */
package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.IsColoredPicturesMigrated
import com.rensazo.recolor.data.preferences.PublishedId
import com.rensazo.recolor.data.preferences.PublishedIdPrefs
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.forEach
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.domain.gallery.PictureRef
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.isScannerBaseName
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.flatMapS
import com.rensazo.recolor.domain.util.coroutines.invoke
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

import java.io.File
import java.io.FileFilter

import kotlinx.coroutines.CompletableDeferred

internal class LocalColoredPicturesRepo(
  private val dir: File,
  private val publishedIdPrefs: PublishedIdPrefs,
  private val userLibraryRepo: UserLibraryRepo,
  private val defaultPrefs: DefaultPrefs
) : ColoredPicturesRepo {

  init {
    // Runs during construction, after the constructor properties are set, because the migration
    // reads dir and both prefs.
    migrateIfNeeded()
  }

  /**
   * Files whose name yields no base name match are already dropped by picturesFiles, so they never
   * reach any of the three queries.
   */
  override fun allPictures(): DataSource<AppError, ColoredPicture> = wrapPictures(::picturesFiles)

  override fun unpublishedPictures(): DataSource<AppError, ColoredPicture> = wrapPictures {
    // A picture counts as unpublished when no id is stored under its matched base name.
    picturesFiles().filter { (_, match) -> !publishedIdPrefs.contains(PublishedId(match.value)) }
  }

  override fun importedPictures(): DataSource<AppError, ColoredPicture> = wrapPictures {
    // Only pictures whose matched base name passes isScannerBaseName count as imported.
    picturesFiles().filter { (_, match) -> isScannerBaseName(match.value) }
  }

  override fun lastColoredPictureFor(itemName: String) =
    userLibraryRepo.coloredBaseNamesFor(itemName).flatMapS { either ->
      when (either) {
        is Left -> either
        is Right -> CompletableDeferred(
          Right(
            either.value.asSequence()
              .mapNotNull(::baseNameMatch)
              .map { it.toColored() }
              .firstOrNull()
          )
        ).await()
      }
    }

  /**
   * The files of a picture kept here are current as they are.
   */
  override fun resolve(picture: ColoredPictureData<PictureRef>): ColoredPictureData<PictureRef> = picture

  /**
   * The id stored for the picture's base name (item name and timestamp, see identifiedName).
   */
  override fun publishMeta(picture: ColoredPictureData<PictureRef>): String? =
    publishedIdPrefs.get(PublishedId(ColoredPictureFilesKt.identifiedName(picture.itemName.value, picture.timestampMillis)))

  // PNG files in the directory, newest first, paired with their base name match
  private fun picturesFiles() = dir.listFiles(FileFilter { it.extension == "png" })
    .orEmpty().asSequence()
    .sortedByDescending { it.lastModified() }
    .mapNotNull { file -> baseNameMatch(file.nameWithoutExtension)?.let { file to it } }

  // Registers all stored pictures in the user library once, then remembers that it did
  private fun migrateIfNeeded() {
    // The flag reads false when unset, so the first construction migrates and later ones skip it.
    if (!defaultPrefs.get(IsColoredPicturesMigrated, false)) {
      bg {
        allPictures().forEach {
          userLibraryRepo.addColoredItem(it)
        }

        // The flag is set only after the loop ends, so if adding a picture throws, it stays false
        // and a later construction migrates again.
        defaultPrefs.set(IsColoredPicturesMigrated, true)
      }
    }
  }
}
