/*
 * Navigation value on which SimpleConsentController pushes the privacy screen.
 */
package com.rensazo.recolor.app.gdpr.simple

object ShowPrivacyAndTerms : SimpleConsentNav()
