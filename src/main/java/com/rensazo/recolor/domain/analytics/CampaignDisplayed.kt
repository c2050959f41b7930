/*
 * Event holding a campaign id; equality and hashing come from it.
 */
package com.rensazo.recolor.domain.analytics

data class CampaignDisplayed(val campaignId: String) : Event()
