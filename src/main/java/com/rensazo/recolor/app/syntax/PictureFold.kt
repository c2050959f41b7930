package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemName

/** Where opening [data] leads: the library picture's [resolveAction] (PictureSyntax.kt), as the inspiration screen names it. */
fun <R> foldPicture(
  data: LibraryItemMetaData<*, *>,
  colorPicture: (LibraryItemName) -> R,
  showSubscription: (PremiumUnlockType) -> R,
  watchAd: (LibraryItemName) -> R,
  showOptions: (ColoredPictureId) -> R
): R = data.resolveAction(colorPicture, showSubscription, watchAd, showOptions)
