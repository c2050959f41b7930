/*
 * Intents for the simple consent dialog; every navigation target is an intent.
 */
package com.rensazo.recolor.app.gdpr.simple

sealed class SimpleConsentIntent
object Accept : SimpleConsentNav()

sealed class SimpleConsentNav : SimpleConsentIntent()
object ShowPrivacyAndTerms : SimpleConsentNav()
