/*
 * Supplies the pieces the Drive repository builds on: a factory that hands a DriveContext's fields
 * to DriveRepoImpl, builders for Drive file metadata, the folder name for each synced content
 * kind, an extension-to-MIME lookup and a search-query builder. The query builder escapes
 * backslashes and single quotes in each value and joins only the criteria given with "and", so
 * query(fileName = "a'b", trashed = false) yields name = 'a\'b' and trashed = false, and a call
 * with no arguments yields an empty string.
 */
@file:JvmName("DriveRepoImplKt")

package com.rensazo.recolor.app.drive

import com.google.api.services.drive.model.File
import com.rensazo.recolor.data.drive.DriveRepo
import unnamed.DriveContext
import unnamed.DriveId
import unnamed.FileName

// Drive folder name for each kind of synced content.
private val folders =
    mapOf(
      DriveId.Folder.Database to FileName("databases"),
      DriveId.Folder.Picture to FileName("pictures"),
      DriveId.Folder.Scan to FileName("imported")
    )

fun createDriveRepo(context: DriveContext): DriveRepo =
  context.run { DriveRepoImpl(databaseName, drive, scanDir, databasePath, picturesDir) }

internal fun createNamedFile(fileName: FileName): File =
  File().setName(fileName())

/**
 * The parent list always holds exactly the one given id; the MIME type is set only when fileType
 * is non-null.
 */
internal fun createFile(fileName: FileName, parent: String, fileType: String? = null): File =
  File()
      .setName(fileName())
      .setParents(listOf(parent))
      .apply { if (fileType != null) setMimeType(fileType) }

internal fun getFolders() =
    folders

/**
 * Matching is case-sensitive, so "PNG" falls through to application/octet-stream.
 */
internal fun getMimeType(extension: String): String =
    when (extension) {
      "png"              -> "image/png"
      "jpg" , "jpeg"     -> "image/jpeg"
      "webp"             -> "image/webp"
      else               -> "application/octet-stream"
    }

// Escapes a value for use inside a quoted Drive query string.
private fun escapeQueryValue(value: String): String =
    value.replace("\\", "\\\\").replace("'", "\\'")

// Builds a Drive search query joining every given criterion with "and".
internal fun query(fileName: String? = null,
                   fileNames: List<String>? = null,
                   mimeType: String? = null,
                   parentId: String? = null,
                   trashed: Boolean? = null): String =
    listOfNotNull(
        fileName?.let { expr -> "name = '${escapeQueryValue(expr)}'" },
        fileNames?.joinToString(" or ", "(", ")") { "name = '${escapeQueryValue(it)}'" },
        mimeType?.let { expr -> "mimeType = '${escapeQueryValue(expr)}'"},
        parentId?.let { expr -> "'${escapeQueryValue(expr)}' in parents" },
        trashed?.let { expr -> "trashed = $expr" }
    ).joinToString(" and ")
