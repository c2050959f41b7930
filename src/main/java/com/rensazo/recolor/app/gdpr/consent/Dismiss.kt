/*
 * Data-free ConsentNav singleton, so every use of Dismiss is the same instance.
 */
package com.rensazo.recolor.app.gdpr.consent

object Dismiss : ConsentNav()
