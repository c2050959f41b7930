/*
 * Sealed root type for everything the consent screen's presenter consumes.
 */
package com.rensazo.recolor.app.gdpr.consent

sealed class ConsentIntent
