/*
 * Sealed subset of ConsentIntent whose shown members carry no data.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

sealed class ConsentNav : ConsentIntent()
