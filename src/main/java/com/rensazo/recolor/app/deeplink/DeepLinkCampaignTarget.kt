/*
 * Builds a TargetCampaign from a deep-link match, taking its first and second components as the
 * campaign and the category.
 */
package com.rensazo.recolor.app.deeplink

import unnamed.DeepLinkMatcher
import unnamed.component1
import unnamed.component2

internal object DeepLinkCampaignTarget : Function1<DeepLinkMatcher.Match, TargetCampaign> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetCampaign {
    val (campaign, category) = match
    return TargetCampaign(campaign, category)
  }
}
