/*
 * Holds a palette's name and its filter string, compared by value.
 */
package com.rensazo.recolor.domain.editor

data class Palette(val filter: String, val name: String)
