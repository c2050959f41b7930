/*
 * Converts each LibraryItemEntity with toLibraryItemData, keeping order and size; an empty list
 * gives an empty list.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryItemEntity
import unnamed.toLibraryItemData

internal object AllWithMetaMapper : (List<LibraryItemEntity>) -> List<LibraryItemData<LibraryPath>> {
    override fun invoke(entities: List<LibraryItemEntity>): List<LibraryItemData<LibraryPath>> = entities.map(LibraryItemEntity::toLibraryItemData)
}
