/*
 * Wraps a filter name string, so equality compares only the name.
 */
package com.rensazo.recolor.domain.model

data class FilterName(val name: String)
