/*
 * Marks the user's request to leave the providers screen.
 */
package com.rensazo.recolor.app.gdpr.providers

object BackPressed : ProvidersNav()
