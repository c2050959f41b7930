/*
 * Picks one of three callbacks for a campaign item, each given the item's name; the first matching
 * case wins.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.domain.library.CampaignItem
import com.rensazo.recolor.domain.model.isColoringAllowed

/**
 * Navigation fold for a campaign's item: colour it when allowed, else unlock by ad when the page
 * shows ads, else the subscription.
 */
fun <R> CampaignItem.foldNav(
  colorPicture: (String) -> R,
  showSubscription: (String) -> R,
  watchAd: (String) -> R
): R = when {
  // Checked first, so an item that may be coloured never takes the ad path, even with showAd set.
  item.isColoringAllowed() -> colorPicture(item.name)
  showAd -> watchAd(item.name)
  else -> showSubscription(item.name)
}
