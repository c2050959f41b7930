/*
 * RevenueConsent is a singleton Boolean Pref in GdprPrefs, named "revenue".
 */
package com.rensazo.recolor.data.preferences

object RevenueConsent : Pref<GdprPrefs, Boolean>("revenue")
