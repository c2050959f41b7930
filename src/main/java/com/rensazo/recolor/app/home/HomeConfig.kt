/*
 * Builds the home screen and the premium-unlock screens as Conductor controllers; each unlock
 * factory wraps a subscription description in a PremiumController.
 */
package com.rensazo.recolor.app.home

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.UnlockImageSubscription
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription

fun homeController(): Controller = OldHomeController()

/**
 * Both flags default to false and go, with the item name, into the image subscription.
 */
fun unlockPictureController(itemName: String, isFreeNew: Boolean = false, isCampaign: Boolean = false): Controller =
  PremiumController(UnlockImageSubscription(itemName, isFreeNew, isCampaign))

/**
 * Palettes and effects open the same tools subscription screen.
 */
fun unlockPalettesController(itemName: String): Controller =
  PremiumController(UnlockToolsSubscription)

fun unlockEffectsController(itemName: String): Controller =
  PremiumController(UnlockToolsSubscription)
