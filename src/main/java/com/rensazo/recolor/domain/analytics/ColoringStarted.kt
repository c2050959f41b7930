/*
 * Event carrying only the id of the picture whose coloring began.
 */
package com.rensazo.recolor.domain.analytics

data class ColoringStarted(val pictureId: String) : Event()
