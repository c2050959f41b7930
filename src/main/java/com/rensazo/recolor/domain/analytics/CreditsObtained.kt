/*
 * Event pairing a credit amount with the method that earned it.
 */
package com.rensazo.recolor.domain.analytics

data class CreditsObtained(val method: CreditsEarningMethod, val amount: Long) : Event()
