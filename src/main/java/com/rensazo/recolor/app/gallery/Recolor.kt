/*
 * Sends a library item to the editor, the ad-unlock dialog or the premium offer, choosing from its
 * unlocked and free flags.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * Colours a post's library picture again, routed as foldPicture routes it: in the editor when it is
 * unlocked, a locked free one through its unlock dialog (an ad unlocks it), any other through the premium offer for
 * that picture.
 */
fun ArchController<*, *, *>.recolor(item: LibraryItem) {
  when {
    // The unlocked check comes first, so an item that is both unlocked and free opens the editor.
    item.unlocked -> pushEditor(item.name)
    // This branch is reached only by locked items.
    item.free -> pushAdUnlockDialog(item.name)
    else -> pushPremium(UnlockImageSubscription(item.name, item.free))
  }
}
