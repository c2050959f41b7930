/*
 * Wraps an effect name string, so data class equality compares only the name.
 */
package com.rensazo.recolor.domain.model

data class EffectName(val name: String)
