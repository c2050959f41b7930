/*
 * Bundles the dependencies that publishing code needs into one constructor-built holder. It holds
 * the API context, the auth interactor, the billing repo, and the stores for published IDs,
 * published base names and analytics. Every property is a read-only val, so this set of
 * dependencies stays fixed once the holder is constructed.
 */
package com.rensazo.recolor.data.publishing

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.PublishedBaseNamePrefs
import com.rensazo.recolor.data.preferences.PublishedIdPrefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

class PublishingContext(
    val apiContext: ApiContext,
    val authInteractor: AuthInteractor,
    val inAppBillingRepo: InAppBillingRepo,
    val publishedIdPrefs: PublishedIdPrefs,
    val publishedBaseNamePrefs: PublishedBaseNamePrefs,
    val analyticsPrefs: AnalyticsPrefs
)
