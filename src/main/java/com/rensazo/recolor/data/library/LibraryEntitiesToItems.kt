/*
 * Maps stored library entities to LibraryItemData one by one, keeping their order; empty input
 * gives an empty list.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryEntity
import unnamed.toItemData

internal object LibraryEntitiesToItems : Function1<List<LibraryEntity>, List<LibraryItemData<LibraryPath>>> {
  override fun invoke(entities: List<LibraryEntity>): List<LibraryItemData<LibraryPath>> =
    entities.map {
      it.toItemData()
    }
}
