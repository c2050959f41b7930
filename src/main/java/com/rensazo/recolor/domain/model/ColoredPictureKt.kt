/*
 * Extensions on ColoredPictureData for detecting and converting WebP thumbnail paths, plus a map
 * that rebuilds a record with both its paths transformed.
 */
package com.rensazo.recolor.domain.model

import unnamed.FilePath

/**
 * The match is case-sensitive, so a ".WEBP" thumbnail is not treated as WebP and withJpgThumbnail
 * leaves it unchanged.
 */
val ColoredPictureData<FilePath>.isThumbnailWebp: Boolean
  get() = thumbnailPath.value.endsWith(".webp")

// Swaps the thumbnail's ".webp" extension for ".jpg"
val ColoredPictureData<FilePath>.withJpgThumbnail: ColoredPictureData<FilePath>
  get() = if (isThumbnailWebp) copy(
    thumbnailPath = thumbnailPath.map { it.dropLast(4) + "jpg" }
  ) else this

/**
 * Other fields are copied as-is; f is applied to documentPath before thumbnailPath.
 */
inline fun <Path, NewPath: Any> ColoredPictureData<Path>.map(f: (Path) -> NewPath): ColoredPictureData<NewPath> =
  ColoredPictureData(
    id = id,
    itemName = itemName,
    timestampMillis = timestampMillis,
    isScan = isScan,
    documentPath = f(documentPath),
    thumbnailPath = f(thumbnailPath),
    category = category,
    isFinished = isFinished,
    appliedEffect = appliedEffect,
    appliedFilter = appliedFilter,
    appliedOutline = appliedOutline,
    modifiedMillis = modifiedMillis
  )
