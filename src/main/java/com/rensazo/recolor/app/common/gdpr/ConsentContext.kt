/*
 * Groups stored GDPR preferences with consent information for building the consent presenter.
 */
package com.rensazo.recolor.app.common.gdpr

import com.google.ads.consent.ConsentInformation
import com.rensazo.recolor.data.preferences.GdprPrefs

class ConsentContext(val gdprPrefs: GdprPrefs, val consentInfo: ConsentInformation)
