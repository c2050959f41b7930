/*
 * Base type for inputs of the simple consent screen; navigation values extend it.
 */
package com.rensazo.recolor.app.gdpr.simple

sealed class SimpleConsentIntent
