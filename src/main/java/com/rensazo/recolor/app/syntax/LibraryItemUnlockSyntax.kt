/*
 * Maps a library item to one of its callbacks by testing a blank name, then the unlocked flag,
 * then the free flag, so the first match decides. toColorPictureAction passes a fallback that
 * colours by the item's own name with no unlock method, so an empty name "" reaches
 * colorPicture("", null) rather than a separate path.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.PictureUnlockMethod

/**
 * What opening a library item as the library API gives it leads to: an item without a name can't be opened
 * ([fallback]); an unlocked one continues its last coloured picture ([showOptions]) or starts colouring
 * ([colorPicture], unlocked already: no unlock method); a locked free one is unlocked by an ad ([watchAd], not the
 * targeted rewarded one); any other locked one needs the subscription ([showSubscription]).
 */
fun <R> LibraryItem.resolveUnlockAction(
  colorPicture: (String, PictureUnlockMethod?) -> R,
  showSubscription: (PremiumUnlockType) -> R,
  watchAd: (String, Boolean) -> R,
  showOptions: (ColoredPicture) -> R,
  fallback: (LibraryItem) -> R
): R = when {
  // Checked first, so no blank name reaches the callbacks that take a name.
  name.isBlank() -> fallback(this)
  // A last coloured picture takes precedence; colouring starts fresh only when it is null.
  unlocked -> lastColoredPicture?.let(showOptions) ?: colorPicture(name, null)
  // Reached only for locked items; past here free is false, so the subscription unlock below
  // always passes false.
  free -> watchAd(name, false)
  else -> showSubscription(UnlockImageSubscription(name, free))
}

/** The Home category page's name for [resolveUnlockAction] (its pictures, from the library API, all carry names). */
fun <R> LibraryItem.toColorPictureAction(
  colorPicture: (String, PictureUnlockMethod?) -> R,
  showSubscription: (PremiumUnlockType) -> R,
  watchAd: (String, Boolean) -> R,
  showOptions: (ColoredPicture) -> R
): R = resolveUnlockAction(colorPicture, showSubscription, watchAd, showOptions) { colorPicture(it.name, null) }
