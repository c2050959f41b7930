/*
 * Pairs a color's name with its Int value; equality compares both.
 */
package com.rensazo.recolor.data.effects

data class NamedColor(val name: String, val color: Int)
