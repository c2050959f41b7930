/*
 * Chooses what selecting a library item does by testing its state in a fixed order and returning
 * the result of one of the supplied callbacks. resolveAction holds the base ordering. foldNav
 * adapts it to navigation targets. resolveUnlockAction repeats the ordering while passing the
 * item's unlock method onward.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.canBeAdUnlocked
import com.rensazo.recolor.domain.model.isColoringAllowed
import com.rensazo.recolor.domain.model.itemName
import unnamed.ColorPictureById
import unnamed.ColorPictureByName

/**
 * Uncoloured items become ColorPictureByName and coloured ones ColorPictureById. Locked items open
 * a subscription flagged as coming from unlock options. No new or pending handlers are passed, so
 * those items follow the normal rules.
 */
fun <R> LibraryItemMetaData<*, *>.foldNav(
  colorPicture: (Any) -> R,
  showSubscription: (UnlockImageSubscription) -> R,
  watchAd: (LibraryItemName) -> R
): R = resolveAction(
  { colorPicture(ColorPictureByName(it)) },
  { showSubscription(UnlockImageSubscription(itemName.value, fromUnlockOptions = true)) },
  watchAd,
  { colorPicture(ColorPictureById(it)) }
)

fun <R> LibraryItemMetaData<*, *>.resolveAction(
  colorPicture: (LibraryItemName) -> R,
  showSubscription: (PremiumUnlockType) -> R,
  watchAd: (LibraryItemName) -> R,
  showOptions: (ColoredPictureId) -> R,
  onNewPicture: ((LibraryItemMetaData<*, *>) -> R)? = null,
  onPendingPublishing: (() -> R)? = null
): R =
  when {
    // The pending-publishing and new checks apply only when their handler is supplied. Otherwise
    // the item falls through to the colouring rules.
    item.isPendingPublishing() && onPendingPublishing != null -> onPendingPublishing()
    (item.publishingInfo?.isNew ?: false) && onNewPicture != null -> onNewPicture(this)
    // If the item already has a last coloured picture, its id goes to showOptions. Otherwise
    // colouring starts from the item name.
    isColoringAllowed -> lastColoredPicture?.id?.let(showOptions) ?: colorPicture(itemName)
    // An item that may not be coloured yet but is ad-unlockable offers an ad before the
    // subscription fallback.
    canBeAdUnlocked -> watchAd(itemName)
    else -> showSubscription(UnlockImageSubscription(itemName.value, item.isFree))
  }

/**
 * Follows the same ordering as resolveAction, but also hands unlockMethod to colorPicture and
 * tells watchAd whether that method is REWARDED_AD_TARGETED.
 */
fun <R> LibraryItemMetaData<*, *>.resolveUnlockAction(
  colorPicture: (LibraryItemName, PictureUnlockMethod?) -> R,
  showSubscription: (UnlockImageSubscription) -> R,
  watchAd: (LibraryItemName, Boolean) -> R,
  showOptions: (ColoredPictureId) -> R,
  onNewPicture: ((LibraryItemMetaData<*, *>) -> R)? = null,
  onPendingPublishing: (() -> R)? = null
): R =
  when {
    item.isPendingPublishing() && onPendingPublishing != null -> onPendingPublishing()
    (item.publishingInfo?.isNew ?: false) && onNewPicture != null -> onNewPicture(this)
    isColoringAllowed -> lastColoredPicture?.id?.let(showOptions) ?: colorPicture(itemName, unlockMethod)
    canBeAdUnlocked -> watchAd(itemName, unlockMethod == PictureUnlockMethod.REWARDED_AD_TARGETED)
    else -> showSubscription(UnlockImageSubscription(itemName.value, item.isFree))
  }
