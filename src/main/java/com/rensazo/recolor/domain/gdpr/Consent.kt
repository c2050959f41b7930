/*
 * Sealed base for consent kinds; each subclass exposes a hasConsent flag.
 */
package com.rensazo.recolor.domain.gdpr

sealed class Consent {
  abstract val hasConsent: Boolean
}
