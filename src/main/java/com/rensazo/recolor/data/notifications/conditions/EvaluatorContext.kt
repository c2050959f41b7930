/*
 * Groups three preference stores and the billing, auth and user library services, all supplied
 * through the constructor. Every property is internal, so only code in this module can read them.
 */
package com.rensazo.recolor.data.notifications.conditions

import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * This is a plain class rather than a data class, so instances compare by identity and get no
 * generated copy or toString.
 */
class EvaluatorContext(
  internal val defaultPrefs: DefaultPrefs,
  internal val retentionPrefs: RetentionPrefs,
  internal val analyticsPrefs: AnalyticsPrefs,
  internal val inAppBillingRepo: InAppBillingRepo,
  internal val authInteractor: AuthInteractor,
  internal val userLibraryRepo: UserLibraryRepo
)
