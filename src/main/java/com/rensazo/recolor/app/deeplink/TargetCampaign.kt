/*
 * Campaign target whose subscribed flag is text, set to "false" when omitted.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetCampaign(
  val campaignUrl: String,
  val subscribed: String = "false"
): DeepLinkTarget()
