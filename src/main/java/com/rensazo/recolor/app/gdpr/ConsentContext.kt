/*
 * Groups the GDPR repository, GDPR preferences and Tenjin SDK into one value that
 * ConsentController hands to the consent presenter.
 */
package com.rensazo.recolor.app.gdpr

import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.data.gdpr.GdprRepo
import com.tenjin.android.TenjinSDK

class ConsentContext(val gdprRepo: GdprRepo, val gdprPrefs: GdprPrefs, val tenjin: TenjinSDK)
