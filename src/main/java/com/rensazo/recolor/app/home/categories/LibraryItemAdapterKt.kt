/*
 * Builds ImageAdapter instances for two item types, giving each an id function and a mapping from
 * item to ImageMeta. A library item shows the local thumbnail file of its last coloring when it
 * has one, and otherwise its stock thumbnailUrl.
 */
@file:JvmName("LibraryItemAdapterKt")

package com.rensazo.recolor.app.home.categories

import android.content.Context
import com.rensazo.recolor.app.colored.thumbFile
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.isColoringAllowed
import com.rensazo.recolor.domain.model.isNew
import com.rensazo.recolor.domain.model.longId

/**
 * The meta also records whether the item is new, whether coloring is not allowed, and whether it
 * has no last colored picture.
 */
fun libraryItemAdapter(
  context: Context,
  constraint: LibraryImageConstraint,
  items: List<LibraryItem> = emptyList()
): ImageAdapter<LibraryItem> = ImageAdapter(
  items,
  constraint,
  LibraryItem::longId,
  { p ->
    ImageMeta(p.visibleThumbnailUrl(context), p.isNew, !p.isColoringAllowed, p.lastColoredPicture == null)
  }
)

/**
 * A colored picture always loads from its local thumbnail file as a file URI and is never marked
 * uncolored.
 */
fun coloredPictureAdapter(
  context: Context,
  constraint: LibraryImageConstraint,
  items: List<ColoredPicture> = emptyList()
): ImageAdapter<ColoredPicture> = ImageAdapter(
  items,
  constraint,
  ColoredPicture::longId,
  { p ->
    ImageMeta(
      p.thumbFile(context).toURI().toString(),
      isUncolored = false
    )
  }
)

// Shows the latest coloring of the item if there is one, otherwise its stock thumbnail.
private fun LibraryItem.visibleThumbnailUrl(context: Context): String =
  lastColoredPicture
    ?.let { coloredPicture ->
      coloredPicture.thumbFile(context).toURI().toString()
    }
    ?: thumbnailUrl
