/*
 * Groups the auth, profile, billing, upload and preference dependencies into one value, which
 * Reader-based factories such as getSettingsRepo read from when they build settings objects.
 */
package com.rensazo.recolor.data.settings

import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.upload.Uploader

data class SettingsContext(
  val authInteractor: AuthInteractor,
  val profileInteractor: ProfileInteractor,
  val inAppBillingRepo: InAppBillingRepo,
  val uploader: Uploader,
  val prefs: DefaultPrefs
)
