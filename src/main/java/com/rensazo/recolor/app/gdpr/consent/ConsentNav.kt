/*
 * Sealed navigation type, itself a ConsentIntent, whose cases ConsentController.renderState
 * handles.
 */
package com.rensazo.recolor.app.gdpr.consent

sealed class ConsentNav : ConsentIntent()
