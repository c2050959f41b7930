package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemName

/** These items as [libraryRepo] keeps them up to date (unlock state, last coloured picture), page by page. */
fun DataSource<AppError, LibraryItem>.toDataSource(libraryRepo: LibraryRepo): DataSource<AppError, LibraryItem> =
  resolveWith(libraryRepo)

/** The items as the screens' metadata (finalize's recommended pictures): name, thumbnail, date, free, 3D. */
@Suppress("UnusedReceiverParameter")
fun LibraryRepo.resolveItems(items: List<LibraryItem>): List<LibraryItemMetaData<String, String>> =
  items.map { item ->
    LibraryItemMetaData(
      LibraryItemData(
        itemName = LibraryItemName(item.name),
        thumbnailPath = item.thumbnailUrl,
        publishDateMillis = item.publishDateMillis,
        isFree = item.free,
        is3d = item.is3d,
        isScan = false
      )
    )
  }
