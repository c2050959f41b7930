/*
 * Pairs a horizontal and a vertical scroll offset change into one value.
 */
package com.rensazo.recolor.app.util.view

data class ScrollDiff(val dx: Int, val dy: Int)
