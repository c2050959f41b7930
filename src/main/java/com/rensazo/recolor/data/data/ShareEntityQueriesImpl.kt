/*
 * Implements the shareEntity queries on a SQLDelight driver: count() builds a live query tracked
 * in countListeners, and insert() adds a row of default values and then notifies the listener
 * lists so that count queries re-run.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import unnamed.ShareEntityQueries
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ShareEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ShareEntityQueries {
  public override fun count(): Query<Long> = Query(-995276507, countListeners, driver, "ShareEntity.sq",
      "count", "SELECT COUNT(*) FROM shareEntity") { cursor ->
    cursor.getLong(0)!!
  }

  public override fun insert() {
    driver.execute(-952977243, """
    |INSERT INTO shareEntity DEFAULT VALUES
    """.trimMargin(), 0)
    // The listener lists are looked up through database.shareEntityQueries each time a
    // notification is sent.
    notifyQueries(-952977243, {database.shareEntityQueries.countListeners + database.shareEntityQueries.insertListeners})
  }

  internal val countListeners: MutableList<Query<*>> = copyOnWriteList()

  internal val insertListeners: MutableList<Query<*>> = copyOnWriteList()
}
