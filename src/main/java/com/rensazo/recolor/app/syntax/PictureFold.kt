package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemName

/**
 * Where opening [data] leads, as LibraryItem.resolveUnlockAction routes a library picture: an unlocked one (it has an
 * unlock method, or is a scan) continues its last coloured picture ([showOptions]) or starts colouring
 * ([colorPicture]); a locked free one is unlocked by an ad ([watchAd]); any other locked one needs the subscription
 * ([showSubscription]).
 */
fun <R> foldPicture(
  data: LibraryItemMetaData<*, *>,
  colorPicture: (LibraryItemName) -> R,
  showSubscription: (PremiumUnlockType) -> R,
  watchAd: (LibraryItemName) -> R,
  showOptions: (ColoredPictureId) -> R
): R = with(data) {
  when {
    unlockMethod != null || item.isScan -> lastColoredPicture?.id?.let(showOptions) ?: colorPicture(item.itemName)
    item.isFree -> watchAd(item.itemName)
    else -> showSubscription(UnlockImageSubscription(item.itemName.value, item.isFree))
  }
}
