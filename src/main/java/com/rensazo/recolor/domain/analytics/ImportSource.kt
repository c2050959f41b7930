/*
 * Closed set of singleton import origins used by the import events.
 */
package com.rensazo.recolor.domain.analytics

sealed class ImportSource {
  object Gallery : ImportSource()
  object TestPicture : ImportSource()
}
