/*
 * Outcome of a coloring session, either exited or finished, each a stateless singleton.
 */
package com.rensazo.recolor.domain.analytics

sealed class ColoringStatus {
    object Exited : ColoringStatus()
    object Finished : ColoringStatus()
}
