package com.rensazo.recolor.domain.data

/**
 * Runs the first migration whose version is above [version] and returns that version,
 * or [version] unchanged if no migration is pending.
 */
private suspend fun MigrationScheme.migrate(version: Int): Int {
  // Picks the first match in list order, so steps() must be sorted by ascending version or later
  // steps run before earlier ones.
  steps().firstOrNull { it.version > version }?.let {
    it.migrate()
    return it.version
  }
  return version
}

/**
 * Run every pending migration after [currentVersion] in order, reporting each applied step.
 */
suspend fun migrateToNewest(scheme: MigrationScheme, currentVersion: Int, onMigrated: suspend (Int) -> Unit): Int {
  var current = currentVersion
  while (true) {
    val next = scheme.migrate(current)
    // When migrate returns the version unchanged, no step is pending, so the loop stops and that
    // version is the newest.
    if (next == current) return current
    onMigrated(next)
    current = next
  }
}
