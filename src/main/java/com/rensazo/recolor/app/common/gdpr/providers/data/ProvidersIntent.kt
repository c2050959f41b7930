/*
 * Sealed root of the intents, so a when over its subtypes can be exhaustive without else.
 */
package com.rensazo.recolor.app.common.gdpr.providers.data

sealed class ProvidersIntent
