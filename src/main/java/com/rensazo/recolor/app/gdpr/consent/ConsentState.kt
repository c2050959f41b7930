/*
 * Holds the consent screen's state: the consent options it shows.
 */
package com.rensazo.recolor.app.gdpr.consent

import com.rensazo.recolor.domain.gdpr.Consent

data class ConsentState(val consentOptions: List<Consent>)
