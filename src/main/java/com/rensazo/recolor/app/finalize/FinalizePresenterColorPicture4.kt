/*
 * Maps a ColoredPictureId to a NavPictureBottomSheet that wraps it, as a stateless singleton
 * function object.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.ColoredPictureId
import unnamed.NavPictureBottomSheet

internal object FinalizePresenterColorPicture4 : Function1<ColoredPictureId, NavPictureBottomSheet> {

  override fun invoke(p1: ColoredPictureId) = (NavPictureBottomSheet(p1))
}
