/*
 * Defaults to false; data equality compares hasConsent, so PersonalizedAds(true) !=
 * PersonalizedAds().
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

data class PersonalizedAds(override val hasConsent: Boolean = false) : ConsentOptions()
