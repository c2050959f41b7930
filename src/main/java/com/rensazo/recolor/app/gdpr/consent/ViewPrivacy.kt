/*
 * Singleton ConsentNav that ConsentUi emits for both privacy policy and terms button clicks.
 */
package com.rensazo.recolor.app.gdpr.consent

object ViewPrivacy : ConsentNav()
