/*
 * Mapped to RevenueConsent by prefsType; hasConsent defaults to false here.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

data class RevenueReports(override val hasConsent: Boolean = false) : ConsentOptions()
