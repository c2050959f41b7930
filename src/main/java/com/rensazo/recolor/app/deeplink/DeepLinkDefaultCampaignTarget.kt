/*
 * Builds a TargetCampaign from only the first component of a match, passing no category argument.
 */
package com.rensazo.recolor.app.deeplink

import unnamed.DeepLinkMatcher
import unnamed.component1

internal object DeepLinkDefaultCampaignTarget : Function1<DeepLinkMatcher.Match, TargetCampaign> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetCampaign {
    val (campaign) = match
    return TargetCampaign(campaign)
  }
}
