/*
 * Nothing is built until all four arguments arrive, each call returning the next single-argument
 * function.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.ItemKind

// Curried builder so the meta data can be assembled one argument at a time.
private class WithMetaMapper : (LibraryItemData<Any>) -> (PictureUnlockMethod) -> (ColoredPictureData) -> (Boolean) -> LibraryItemMetaData<Any, ItemKind> {
  override fun invoke(a: LibraryItemData<Any>): (PictureUnlockMethod) -> (ColoredPictureData) -> (Boolean) -> LibraryItemMetaData<Any, ItemKind> {
    // Each nested lambda captures the earlier arguments: mapper(data)(method)(colored)(true) gives
    // LibraryItemMetaData(data, method, colored, true).
    return { b ->
      { c ->
        { d ->
          LibraryItemMetaData(
            a,
            b,
            c,
            d
          )
        }
      }
    }
  }
}
