/*
 * Intent holding the consents chosen; as a data class, equal lists give equal intents.
 */
package com.rensazo.recolor.app.gdpr.consent

import com.rensazo.recolor.domain.gdpr.Consent

data class Proceed(val consents: List<Consent>) : ConsentIntent()
