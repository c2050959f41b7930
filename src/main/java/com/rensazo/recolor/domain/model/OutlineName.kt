/*
 * Wraps a name string, and equality and hashing follow that string.
 */
package com.rensazo.recolor.domain.model

data class OutlineName(val name: String)
