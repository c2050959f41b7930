/*
 * Navigation value on which SimpleConsentController closes the consent dialog.
 */
package com.rensazo.recolor.app.gdpr.simple

object Accept : SimpleConsentNav()
