/*
 * Editor target carrying one required item name, compared by value.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetEditor(
  val itemName: String
): DeepLinkTarget()
