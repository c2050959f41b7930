/*
 * Both fields have defaults, so TargetLibraryItem() builds, with showAd true.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetLibraryItem(
  val itemName: String = "",
  val showAd: Boolean = true
): DeepLinkTarget()
