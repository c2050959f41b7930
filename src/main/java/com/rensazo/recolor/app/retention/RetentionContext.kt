/*
 * Gathers the nine dependencies that retention code works with, such as ads, gifts, tokens,
 * billing and remote config, into one value that is passed as a unit. It has no behaviour of its
 * own: each field is a read-only reference fixed at construction, so every holder of this context
 * shares the same instances.
 */
package com.rensazo.recolor.app.retention

import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.premium.FeatureRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

class RetentionContext(
    val advertiser: Advertiser,
    val giftRepo: GiftRepo,
    val tokenRepo: TokenRepo,
    val unlockRepo: UnlockRepo,
    val remoteConfigRepo: RemoteConfigRepo,
    val logger: EventLogger<Event>,
    val inAppBillingRepo: InAppBillingRepo,
    val billingClient: RecolorBillingClient,
    val featureRepo: FeatureRepo
)
