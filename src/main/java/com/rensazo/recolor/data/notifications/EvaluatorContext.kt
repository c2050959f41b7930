/*
 * Groups three preference stores with the billing, auth and user-library dependencies into one
 * immutable holder, with every property fixed at construction.
 */
package com.rensazo.recolor.data.notifications

import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * This is a plain class, not a data class, so it has no generated equals or copy, and its internal
 * properties are readable only inside this module.
 */
class EvaluatorContext(
  internal val defaultPrefs: DefaultPrefs,
  internal val retentionPrefs: RetentionPrefs,
  internal val analyticsPrefs: AnalyticsPrefs,
  internal val inAppBillingRepo: InAppBillingRepo,
  internal val authInteractor: AuthInteractor,
  internal val userLibraryRepo: UserLibraryRepo
)
