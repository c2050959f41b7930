/*
 * Chooses one of five callbacks from the item's name, its unlocked and free flags and its last
 * coloured picture, testing them in order.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * Navigation fold over a library item as the library API gives it: an item without a name can't be resolved; an
 * unlocked one continues its last coloured picture, or starts colouring; a locked free one is unlocked (ad or
 * subscription); any other locked one needs the subscription.
 */
fun <R> LibraryItem.foldNav(
  action: (LibraryItem) -> R,
  premiumUnlock: (PremiumUnlockType) -> R,
  coloredPicture: (ColoredPicture) -> R,
  subscribedPicture: (String) -> R,
  resolveError: (LibraryItem) -> R
): R = when {
  // Blank includes whitespace-only names, so " " also goes to resolveError.
  name.isBlank() -> resolveError(this)
  // An unlocked item with no last coloured picture goes to action with the whole item.
  unlocked -> lastColoredPicture?.let(coloredPicture) ?: action(this)
  // Reached only when locked; past here free is false, so UnlockImageSubscription always gets
  // false.
  free -> subscribedPicture(name)
  else -> premiumUnlock(UnlockImageSubscription(name, free))
}
