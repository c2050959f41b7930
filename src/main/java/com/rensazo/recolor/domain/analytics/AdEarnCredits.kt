/*
 * Payload-free Event singleton; with no fields, it is matched by identity.
 */
package com.rensazo.recolor.domain.analytics

object AdEarnCredits : Event()
