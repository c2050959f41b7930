/*
 * Event recording which source an import came from.
 */
package com.rensazo.recolor.domain.analytics

data class ImportedFrom(val source: ImportSource) : Event()
