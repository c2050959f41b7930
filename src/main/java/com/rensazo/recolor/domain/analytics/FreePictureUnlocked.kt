/*
 * Singleton event with no payload, marking that a free picture was unlocked.
 */
package com.rensazo.recolor.domain.analytics

object FreePictureUnlocked : Event()
