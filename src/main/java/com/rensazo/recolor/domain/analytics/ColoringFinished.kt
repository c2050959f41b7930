/*
 * Event reporting a picture's coloring time and its colored versus total cells.
 */
package com.rensazo.recolor.domain.analytics

data class ColoringFinished(
  val pictureId: String,
  val timeSpentSeconds: Long,
  val totalNumberOfCells: Int,
  val numberOfColoredCells: Int
) : Event()
