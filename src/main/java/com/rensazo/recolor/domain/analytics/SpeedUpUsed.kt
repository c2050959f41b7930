package com.rensazo.recolor.domain.analytics

/**
 * A speed up was used
 *
 * @param timeLeftMillis number of milliseconds left when the speed up was used
 */
data class SpeedUpUsed(val timeLeftMillis: Long) : Event()
