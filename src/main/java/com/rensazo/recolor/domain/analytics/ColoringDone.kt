/*
 * Analytics event recording a picture id, its coloring status and the seconds spent.
 */
package com.rensazo.recolor.domain.analytics

data class ColoringDone(val pictureId: String, val status: ColoringStatus, val timeSpentSeconds: Long) : Event()
