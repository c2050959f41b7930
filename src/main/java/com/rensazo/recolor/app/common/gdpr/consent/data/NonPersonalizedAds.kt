/*
 * hasConsent defaults to false, so NonPersonalizedAds() means consent not given.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

data class NonPersonalizedAds(override val hasConsent: Boolean = false) : ConsentOptions()
