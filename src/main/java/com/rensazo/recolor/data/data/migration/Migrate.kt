/*
 * Brings stored data up to the newest schema. It reads the schema version from prefs, using 0 when
 * unset, and passes it with the step list to the domain migrateToNewest. Any version handed to the
 * callback is written back to prefs, and the write is awaited before returning.
 */
package com.rensazo.recolor.data.data.migration

import com.rensazo.recolor.data.prefs.SchemaKeys
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.data.MigrationScheme
import com.rensazo.recolor.domain.data.MigrationStep
import com.rensazo.recolor.domain.data.migrateToNewest
import com.rensazo.recolor.domain.util.functional.unwrapOrThrow
import unnamed.MigrationContext

suspend fun migrateToNewest(context: MigrationContext): Int {
  val scheme = migrationScheme(context)

  return migrateToNewest(
    scheme = scheme,
    currentVersion = context.prefs.getInt(SchemaKeys.VERSION, default = 0).await().unwrapOrThrow()
  ) { context.prefs.putInt(SchemaKeys.VERSION, it).await().unwrapOrThrow() }
}

/**
 * Each step pairs a target version with the context's migration for that version, listed in
 * ascending order: 1, then 2.
 */
internal fun migrationScheme(context: MigrationContext): MigrationScheme = MigrationScheme(
  MigrationStep(1) { context.migrateToV1() },
  MigrationStep(2) { context.migrateToV2() }
)
