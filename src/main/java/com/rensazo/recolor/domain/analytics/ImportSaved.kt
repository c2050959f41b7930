/*
 * Event recording that an import was saved, tagged with its source.
 */
package com.rensazo.recolor.domain.analytics

data class ImportSaved(val source: ImportSource) : Event()
