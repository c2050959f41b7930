/*
 * Stores which post published a colored picture and when. `lastPublished` returns the newest
 * record for one picture, and `count` returns the total number of rows. `put` and `remove` change
 * the table and then notify both listener lists. That makes observed `lastPublished` and `count`
 * queries run again. Domain ids are converted through `publishedPictureAdapter`: post ids become
 * strings and colored picture ids become longs.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.PostId
import unnamed.PublishedPictureEntity

internal class PublishedPictureEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PublishedPictureEntityQueries {
  // Live queries that get re-run when the underlying table changes.
  internal val lastPublishedQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners for `count` queries. Both writes notify this list, because adding or removing a row
   * changes the total.
   */
  internal val countQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read in order: 0 is the postId string, 1 is the coloredPictureId long, and 2 is
   * the timestamp. A NULL in any of them throws on `!!`.
   */
  public fun <T : Any> lastPublishedMapped(coloredPictureId: ColoredPictureId, mapper: (PostId,
      ColoredPictureId, Long) -> T): Query<T> = LastPublishedQuery(coloredPictureId) { cursor ->
    mapper(
      database.publishedPictureAdapter.postIdAdapter.decode(cursor.getString(0)!!),
      database.publishedPictureAdapter.coloredPictureIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)!!
    )
  }

  public override fun lastPublished(coloredPictureId: ColoredPictureId): Query<PublishedPictureEntity> =
      lastPublishedMapped(coloredPictureId) { postId, coloredPictureId_, publishedTimestamp ->
    PublishedPictureEntity(
      postId,
      coloredPictureId_,
      publishedTimestamp
    )
  }

  /**
   * This deletes every row with that postId; if none match, nothing changes. Both lists are still
   * notified.
   */
  public override fun remove(postId: PostId) {
    driver.execute(-322340981, """
    |DELETE FROM publishedPictureEntity
    |WHERE postId = ?
    """.trimMargin(), 1) {
      bindString(1, database.publishedPictureAdapter.postIdAdapter.encode(postId))
    }
    notifyQueries(-322340981, {
      database.publishedPictureEntityQueries.lastPublishedQueries +
          database.publishedPictureEntityQueries.countQueries
    })
  }

  public override fun put(
    postId: PostId,
    coloredPictureId: ColoredPictureId,
    publishedTimestamp: Long,
  ) {
    // The VALUES list gives no column names, so the bind order below must follow the table's
    // column order. OR REPLACE swaps out a conflicting row instead of failing.
    driver.execute(-1736971928, """
    |INSERT OR REPLACE INTO publishedPictureEntity
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(1, database.publishedPictureAdapter.postIdAdapter.encode(postId))
      bindLong(2, database.publishedPictureAdapter.coloredPictureIdAdapter.encode(coloredPictureId))
      bindLong(3, publishedTimestamp)
    }
    notifyQueries(-1736971928, {
      database.publishedPictureEntityQueries.lastPublishedQueries +
          database.publishedPictureEntityQueries.countQueries
    })
  }

  /**
   * This uses the library's generic Query constructor with its own statement id. The query
   * registers in `countQueries`, and COUNT(*) always yields exactly one row.
   */
  public override fun count(): Query<Long> = Query(1500075304, countQueries, driver,
      "PublishedPictureEntity.sq", "count", """
      |SELECT COUNT(*)
      |FROM publishedPictureEntity
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  private inner class LastPublishedQuery<out T : Any>(
    public val coloredPictureId: ColoredPictureId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(lastPublishedQueries, mapper) {
    /**
     * For timestamps 100 and 250 on the same picture, DESC ordering with LIMIT 1 returns the 250
     * row. A picture with no rows yields an empty result.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-377580783, """
    |SELECT *
    |FROM publishedPictureEntity
    |WHERE coloredPictureId = ?
    |ORDER BY publishedTimestamp DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      bindLong(1, database.publishedPictureAdapter.coloredPictureIdAdapter.encode(coloredPictureId))
    }

    public override fun toString(): String = "PublishedPictureEntity.sq:lastPublished"
  }
}
