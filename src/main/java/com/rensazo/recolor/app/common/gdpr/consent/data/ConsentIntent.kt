/*
 * Sealed base of consent intents, extended here by ConsentNav and Proceed.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

sealed class ConsentIntent
