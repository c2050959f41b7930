/*
 * Event with campaign id and seconds spent, compared field by field.
 */
package com.rensazo.recolor.domain.analytics

data class CampaignViewed(val campaignId: String, val timeSpentSeconds: Long) : Event()
