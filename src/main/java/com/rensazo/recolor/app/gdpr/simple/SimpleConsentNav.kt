/*
 * Navigation outputs of the consent screen; each is also a SimpleConsentIntent.
 */
package com.rensazo.recolor.app.gdpr.simple

sealed class SimpleConsentNav : SimpleConsentIntent()
