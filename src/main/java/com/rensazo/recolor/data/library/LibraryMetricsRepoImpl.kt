package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.data.db.LibraryDb
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.domain.repository.LibraryMetricsRepo

class LibraryMetricsRepoImpl(
        private val libraryDb: LibraryDb): LibraryMetricsRepo {
  /**
   * The row count from the database query is narrowed to Int, so a count above Int.MAX_VALUE would
   * wrap.
   */
  override fun scanCount() =
          libraryDb
                  .scanCount()
                  .asOne()
                  .map { it.toInt() }
}
