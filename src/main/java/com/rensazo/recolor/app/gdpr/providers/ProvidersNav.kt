/*
 * Navigation events are a subtype of ProvidersIntent, so both share one sealed hierarchy.
 */
package com.rensazo.recolor.app.gdpr.providers

sealed class ProvidersNav : ProvidersIntent()
