/*
 * Holds two lists of strings, the latest and the all-time colored entries.
 */
package com.rensazo.recolor.data.model

data class HomeInput(val latestColored: List<String>, val allTimeColored: List<String>)
