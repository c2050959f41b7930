/*
 * Only shown intent carrying data: a list of options, possibly empty.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

data class Proceed(val consents: List<ConsentOptions>) : ConsentIntent()
