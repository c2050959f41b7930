/*
 * Consent kind for revenue reports; hasConsent is false unless passed explicitly.
 */
package com.rensazo.recolor.domain.gdpr

data class RevenueReports(override val hasConsent: Boolean = false): Consent()
