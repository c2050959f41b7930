/*
 * Singleton event with no payload, marking that import became unlocked.
 */
package com.rensazo.recolor.domain.analytics

object ImportUnlocked : Event()
