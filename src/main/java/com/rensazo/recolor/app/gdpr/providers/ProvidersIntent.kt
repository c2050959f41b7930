/*
 * The root type for the providers screen's intents; it declares no members.
 */
package com.rensazo.recolor.app.gdpr.providers

sealed class ProvidersIntent
