/*
 * Preference key that records how far data migrations have run.
 */
package com.rensazo.recolor.data.prefs

/**
 * The data schema version the migrations have reached (see data/data/migration).
 */
object SchemaKeys {
  val VERSION = Pref<Int>("schemaVersion")
}
