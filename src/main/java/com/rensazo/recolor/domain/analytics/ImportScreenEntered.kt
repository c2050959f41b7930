/*
 * Singleton event with no payload, marking entry into the import screen.
 */
package com.rensazo.recolor.domain.analytics

object ImportScreenEntered : Event()
