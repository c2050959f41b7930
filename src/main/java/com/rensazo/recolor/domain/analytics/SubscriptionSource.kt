/*
 * Origin of a subscription; picture-based cases carry the picture id, Campaign its campaign id.
 */
package com.rensazo.recolor.domain.analytics

/**
 * Source of the subscription
 */
sealed class SubscriptionSource {
    data class Campaign(val campaignId: String) : SubscriptionSource()
    data class Library(val pictureId: String) : SubscriptionSource()
    data class Palettes(val pictureId: String) : SubscriptionSource()
    data class Finalize(val pictureId: String, val effect: FinalizeEffect) : SubscriptionSource()
    /**
     * Advertisement and Import are single instances carrying no data.
     */
    object Advertisement : SubscriptionSource()
    object Import : SubscriptionSource()
}
