/*
 * Sealed branch of ProvidersIntent grouping the navigation intents, BackPressed and
 * ProviderUrlClicked.
 */
package com.rensazo.recolor.app.common.gdpr.providers.data

sealed class ProvidersNav : ProvidersIntent()
