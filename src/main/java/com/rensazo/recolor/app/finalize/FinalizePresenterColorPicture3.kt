/*
 * Maps a LibraryItemName to a NavUnlock built from its raw value, not from the wrapper.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.NavUnlock

internal object FinalizePresenterColorPicture3 : Function1<LibraryItemName, NavUnlock> {

  override fun invoke(p1: LibraryItemName) = (NavUnlock(p1.value))
}
