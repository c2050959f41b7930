package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.data.db.asOne
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import unnamed.ColoredPicturesMetricsRepo
import unnamed.PicturesDb
import unnamed.PublishedDb

private class ColoredPicturesMetricsRepoImpl constructor(
    private val picturesDb: PicturesDb,
    private val publishedDb: PublishedDb
) : ColoredPicturesMetricsRepo, CoroutineScope {
  /**
   * SupervisorJob keeps one failed child from cancelling the others; children run on the main
   * dispatcher.
   */
  override val coroutineContext: CoroutineContext =
      SupervisorJob() + Dispatchers.Main

  /**
   * Each count is taken as a single value and narrowed to Int, so values above Int.MAX_VALUE would
   * wrap.
   */
  override fun finishedCount() =
      picturesDb.finishedCount().asOne().map { it.toInt() }

  override fun coloredItemCount() =
      picturesDb.coloredItemCount().asOne().map { it.toInt() }

  override fun coloredItemCountPast24h() =
      picturesDb.coloredItemCountPast24h().asOne().map { it.toInt() }

  override fun publishedCount() =
      publishedDb.publishedCount().asOne().map { it.toInt() }
}
