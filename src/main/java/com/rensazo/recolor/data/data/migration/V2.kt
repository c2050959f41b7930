/*
 * Imports scan images into the library: the .jpg files in the scans folder whose base names match
 * scanPattern become library items, each imported on its own coroutine, and the migration returns
 * once every import has been awaited.
 */
package com.rensazo.recolor.data.data.migration

import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import com.rensazo.recolor.domain.library.LibraryRepo
import unnamed.MigrationContext
import unnamed.RelativePath

/**
 * In COMMENTS mode the spaces and the # text are ignored, so group 1 is exactly 13 digits after an
 * optional double underscore.
 */
private val scanPattern =
  """scan(?:__)? # scanner prefix, new or old
     (\d{13})   # timestamp
  """.toRegex(RegexOption.COMMENTS)

private suspend fun migrateScans(libraryRepo: LibraryRepo, file: File) {
  val context = Dispatchers.Default
  findScans(file)
    .map { scan ->
      // Every scan is imported on its own coroutine; all of them are awaited below
      CoroutineScope(Dispatchers.Default).async(context) {
        val (itemName, date) = scan
        val name = itemName.value
        val ts = date.toLong()
        // For a scan named scan__1600000000000 the original is scan__1600000000000.jpg and the
        // thumbnail is scan__1600000000000idx.png.
        val original = LibraryPath.Imported(RelativePath("$name.jpg"))
        val thumbnail = LibraryPath.Imported(RelativePath("${name}idx.png"))

        libraryRepo.importItem(
          name,
          ts,
          original,
          LibraryItemResourcesData(
            thumbnail = thumbnail,
            original = original,
            isPortraitHint = true
          )
        ).await()
      }
    }
    .map { it.await() }
}

suspend fun MigrationContext.migrateScans() = migrateScans(libraryRepo, scansDir)

/** Schema version 2: the scans in the scan folder come into the library. */
internal suspend fun MigrationContext.migrateToV2() = migrateScans()

/**
 * listFiles gives null when the folder is missing or cannot be read, and orEmpty turns that into
 * no scans.
 */
private fun findScans(file: File): List<Pair<LibraryItemName, Long>> =
  file.listFiles() { file -> file.isJpg() }?.mapNotNull {
    scanPattern.find(it.nameWithoutExtension)?.let {
      // The whole match, not the full base name, becomes the item name, so any text around the
      // match is dropped.
      LibraryItemName(it.value) to it.groupValues[1].toLong()
    }
  }.orEmpty()

private fun File.isJpg() = extension == "jpg"
