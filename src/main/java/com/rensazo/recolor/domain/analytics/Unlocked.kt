/*
 * Analytics event pairing the content that was unlocked with the method used.
 */
package com.rensazo.recolor.domain.analytics

data class Unlocked(val content: Unlockable, val method: UnlockMethod) : Event()
