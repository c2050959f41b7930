package com.rensazo.recolor.app.tutorial

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.RelativePath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ColoredPicturesRepo

/**
 * Opens the editor on the coloured picture [input] (the tutorial picture's last one, so its progress shows).
 */
class OpenPicture(val input: ColoredPictureId, val unlockMethod: PictureUnlockMethod?) : TutorialNav()

/** The picture to colour for the library item [name]: its last coloured picture, or a new one. */
fun ColoredPicturesRepo.getColoredPicture(name: String): DeferredEither<AppError, ColoredPictureData<RelativePath>> =
  loadPicture(LibraryItemName(name))
