/*
 * Stores one row per ad view and counts the rows from the past day. insert writes a default row,
 * then notifies both query lists so that active count queries re-run.
 */
package com.rensazo.recolor.data.data

import unnamed.AdViewEntityQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.internal.copyOnWriteList

internal class AdViewEntityQueriesImpl(
      private val database: AppDatabaseImpl,
      private val driver: SqlDriver,
) : TransacterImpl(driver), AdViewEntityQueries {
      internal val allQueries: MutableList<Query<*>> = copyOnWriteList()

      internal val countPast24hQueries: MutableList<Query<*>> = copyOnWriteList()

      override fun insert() {
            driver.execute(574097072, """INSERT INTO adViewEntity DEFAULT VALUES""", 0)
            notifyQueries(574097072) {
                  database.adViewEntityQueries.countPast24hQueries +
                        database.adViewEntityQueries.allQueries
            }
      }

      /**
       * The cutoff appends three zeros to the Unix seconds of now minus one day, so 1000 seconds
       * becomes 1000000 milliseconds for comparison with timestampMillis. COUNT(*) always returns
       * one non-null row, so the non-null assertion holds.
       */
      override fun countPast24h(): Query<Long> = Query(-1773730172, countPast24hQueries, driver, "AdViewEntity.sq", "countPast24h", """
      |SELECT COUNT(*)
      |FROM adViewEntity
      |WHERE timestampMillis >= CAST(strftime('%s000', datetime('now', '-1 day')) AS INTEGER)
      """.trimMargin()) { cursor ->
            cursor.getLong(0)!!
      }
}
