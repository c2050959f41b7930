/*
 * Supplies four picture counts, each read from one database query: three from the colored-picture
 * queries and one from the published-picture queries. Every method takes the query's result
 * through asOne() and maps the count to Int.
 */
package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.data.PublishedPictureEntityQueries
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import unnamed.ColoredPictureEntityQueries
import unnamed.ColoredPicturesMetricsRepo

private class ColoredPicturesMetricsRepoImpl constructor(
    private val picturesDb: ColoredPictureEntityQueries,
    private val publishedDb: PublishedPictureEntityQueries
) : ColoredPicturesMetricsRepo, CoroutineScope {
  /**
   * The scope runs on the main dispatcher under a SupervisorJob, so a failing child does not
   * cancel its siblings.
   */
  override val coroutineContext: CoroutineContext =
      SupervisorJob() + Dispatchers.Main

  override fun finishedCount() =
      picturesDb.finishedCount().asOne().map { it.toInt() }

  override fun coloredItemCount() =
      picturesDb.coloredItemCount().asOne().map { it.toInt() }

  override fun coloredItemCountPast24h() =
      picturesDb.coloredItemCountPast24h().asOne().map { it.toInt() }

  override fun publishedCount() =
      publishedDb.count().asOne().map { it.toInt() }
}
