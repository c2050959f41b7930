/*
 * Event with picture id and seconds spent; both fields decide equality.
 */
package com.rensazo.recolor.domain.analytics

data class ColoringExited(val pictureId: String, val timeSpentSeconds: Long) : Event()
