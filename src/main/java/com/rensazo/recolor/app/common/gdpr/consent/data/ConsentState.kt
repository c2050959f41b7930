/*
 * Holds the current consent options; data class gives value equality and copy.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

data class ConsentState(
    val consentOptions: List<ConsentOptions>
)
