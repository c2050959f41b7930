/*
 * Builds the app's event logger by combining Firebase Analytics, Tenjin and Facebook App Events
 * with the token repo, auth interactor and three preference objects in a CompositeLogger.
 * Preferences are resolved by type: DefaultPrefs wraps the default shared preferences, and every
 * other Prefs type is built from its own private file found through prefsClassMap.
 */
package com.rensazo.recolor.data.analytics

import android.content.Context
import android.preference.PreferenceManager

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.Prefs
import com.rensazo.recolor.data.preferences.ScannerPrefs
import com.rensazo.recolor.data.preferences.prefsClassMap
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.retention.TokenRepo
import com.tenjin.android.TenjinSDK

/**
 * Each SDK parameter defaults to an instance obtained from this context, so callers normally pass
 * only the repo and the interactor.
 */
fun Context.getEventLogger(
  tokenRepo: TokenRepo,
  authInteractor: AuthInteractor,
  firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this),
  tenjin: TenjinSDK = tenjin(),
  facebookLogger: AppEventsLogger = AppEventsLogger.newLogger(this)
): EventLogger<Event> =
  CompositeLogger(
    firebaseAnalytics,
    tenjin,
    facebookLogger,
    this,
    tokenRepo,
    authInteractor,

    getPrefsOf<DefaultPrefs>(),
    getPrefsOf<AnalyticsPrefs>(),
    getPrefsOf<ScannerPrefs>()

  )

// Default prefs live in the default shared preferences; all others in their own named file.
private inline fun <reified T : Prefs> Context.getPrefsOf(): T =
  if (T::class.java == DefaultPrefs::class.java) {
    DefaultPrefs(PreferenceManager.getDefaultSharedPreferences(this))
  } else {
    // getValue throws if T has no entry in prefsClassMap; an entry gives the preferences file name
    // and a factory that wraps it.
    val (k, f) = prefsClassMap.getValue(T::class.java)
    f(getSharedPreferences(k, Context.MODE_PRIVATE))
  } as T
