/*
 * Reports how many library items are scans by running the countScans query, taking its single row
 * and converting that count to Int.
 */
package com.rensazo.recolor.data.library

import unnamed.LibraryItemEntityQueries as LibraryDb
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.LibraryMetricsRepo

class LibraryMetricsRepoImpl(
        private val libraryDb: LibraryDb): LibraryMetricsRepo {
  override fun scanCount() =
          libraryDb
                  .countScans()
                  .asOne()
                  .map { it.toInt() }
}
