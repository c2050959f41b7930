/*
 * Event with no payload, kept as a single shared instance.
 */
package com.rensazo.recolor.domain.analytics

object AdCancelDialog : Event()
