/*
 * Declares the published tab's recolour outcomes as an Action subtree of PublishedNav, so each
 * route carries exactly the data its screen needs.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.PremiumNav

/**
 * Where recolouring a post leads (LibraryItem.resolveUnlockAction's routes): the editor on its library picture, the
 * unlock dialog of a locked free picture (an ad unlocks it), the premium offer of any other locked picture, the
 * picture coloured last, or nothing for a picture that can't be opened.
 */
sealed class Action : PublishedNav() {
  class Recolor(val itemName: String, val unlockMethod: PictureUnlockMethod?) : Action()

  /**
   * Overriding source lets Unlock be handled wherever a PremiumNav is, as well as an Action.
   */
  class Unlock(override val source: PremiumUnlockType) : Action(), PremiumNav

  class Edit(val itemName: String, val rewarded: Boolean) : Action()

  class ViewColored(val picture: ColoredPicture) : Action()

  class Unavailable(val item: LibraryItem) : Action()
}
