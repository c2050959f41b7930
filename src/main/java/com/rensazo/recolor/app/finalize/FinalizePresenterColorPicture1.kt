/*
 * Maps a LibraryItemName to a NavEditTarget that wraps it, as a stateless singleton function
 * object.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.NavEditTarget

internal object FinalizePresenterColorPicture1 : Function1<LibraryItemName, NavEditTarget> {

  override fun invoke(p1: LibraryItemName) = (NavEditTarget(p1))
}
