/*
 * Holds suspendable migration steps and hands them out in the order given.
 */
package com.rensazo.recolor.domain.data

/**
 * One schema step: [migrate] brings the data up to [version].
 */
class MigrationStep(val version: Int, private val block: suspend () -> Unit) {
  suspend fun migrate() = block()
}

/**
 * The steps in the order given, which must be ascending by version.
 */
class MigrationScheme(private vararg val steps: MigrationStep) {
  /**
   * Returns a fresh list copied from the array. The order is neither checked nor sorted.
   */
  fun steps(): List<MigrationStep> = steps.toList()
}
