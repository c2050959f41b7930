package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * Colours a post's library picture again: in the editor when it is unlocked, else through the
 * premium offer for that picture.
 */
fun ArchController<*, *, *>.recolor(item: LibraryItem) {
  if (item.unlocked) pushEditor(item.name) else pushPremium(UnlockImageSubscription(item.name, item.free))
}
