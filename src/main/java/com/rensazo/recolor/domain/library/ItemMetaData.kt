/*
 * Reads library items and their drawings by name as DeferredEither values. A drawing lookup first
 * loads the item, then asks the drawing repo for it, and itemMetaData wraps a loaded item.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.Drawing
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map

/** The library's items and their drawings, by item name. */
class LibraryItems(private val library: LibraryRepo, private val drawings: DrawingRepo) {
  fun item(name: LibraryItemName): DeferredEither<AppError, DetailedLibraryItem> = DeferredEither(library.get(name.value))

  /**
   * The drawing repo is keyed by the loaded item, not the name. A failed item load binds to a Left
   * and stops the block before drawings.get is called.
   */
  fun drawing(name: LibraryItemName): DeferredEither<AppError, Drawing> = DeferredEither {
    val item = bind(item(name))
    DeferredEither(drawings.get(item))
  }
}

/** What the editor reads of a library item besides its drawing. */
class ItemMetaData(val item: DetailedLibraryItem)

fun LibraryItems.itemMetaData(name: LibraryItemName): DeferredEither<AppError, ItemMetaData> = item(name).map { ItemMetaData(it) }
