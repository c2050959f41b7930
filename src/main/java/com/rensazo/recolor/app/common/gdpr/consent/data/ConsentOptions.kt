/*
 * Sealed base of the three consent choices, each exposing a hasConsent flag.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

sealed class ConsentOptions {
  abstract val hasConsent: Boolean
}
