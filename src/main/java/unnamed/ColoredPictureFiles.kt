/*
 * Converts stored picture rows into domain data that keeps relative paths, resolves those paths
 * against a directory, and packs UUIDs into 16 bytes. A path becomes a file only once a base
 * directory is given, so the same data serves whatever folder holds the pictures.
 */
package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureData
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID

// Coloured pictures between the database rows and their files (data/gallery/ColoredPicturesRepoImpl).

fun from(entity: ColoredPictureEntity): ColoredPictureData<RelativePath> = with(entity) {
  // Copies every column one to one; paths stay relative, as the RelativePath type parameter says.
  ColoredPictureData(
    id = id,
    itemName = itemName,
    timestampMillis = timestampMillis,
    isScan = isScan,
    documentPath = documentPath,
    thumbnailPath = thumbnailPath,
    category = category,
    isFinished = isFinished,
    appliedEffect = appliedEffect,
    appliedFilter = appliedFilter,
    appliedOutline = appliedOutline,
    modifiedMillis = modifiedMillis
  )
}

/**
 * Joins dir and the relative value; e.g. dir /data/pics and value a.png give /data/pics/a.png.
 */
fun RelativePath.pictureFile(dir: File): ResolvedPath = File(dir, value)

fun ColoredPictureData<RelativePath>.documentFile(dir: File): File = documentPath.pictureFile(dir)

fun ColoredPictureData<RelativePath>.thumbnailFile(dir: File): File = thumbnailPath.pictureFile(dir)

/** The 16 bytes of the UUID, most significant first (the uuid column). */
fun UUID.asBytes(): ByteArray =
  ByteBuffer.allocate(16).putLong(mostSignificantBits).putLong(leastSignificantBits).array()
