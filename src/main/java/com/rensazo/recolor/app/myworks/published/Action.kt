package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.PremiumNav

/**
 * Where recolouring a post leads: the editor on its library picture, or the premium offer of a locked picture.
 */
sealed class Action : PublishedNav() {
  class Recolor(val itemName: LibraryItemName) : Action()

  class Unlock(override val source: PremiumUnlockType) : Action(), PremiumNav
}
