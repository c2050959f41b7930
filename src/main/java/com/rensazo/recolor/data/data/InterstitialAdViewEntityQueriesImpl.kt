/*
 * Records interstitial ad views in SQLite and counts the views from the last day. insertDefault
 * adds a row of column defaults, then notifies the queries in queryListeners and tableQueries. Any
 * query from countPast24h listens on queryListeners and so re-runs after each insert.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import unnamed.InterstitialAdViewEntityQueries

internal class InterstitialAdViewEntityQueriesImpl(private val database: AppDatabaseImpl, private val driver: SqlDriver) :
        TransacterImpl(driver), InterstitialAdViewEntityQueries {
    internal val tableQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val queryListeners: MutableList<Query<*>> = copyOnWriteList()

    override fun insertDefault() {
        driver.execute(893020388, """INSERT INTO interstitialAdViewEntity DEFAULT VALUES""", 0)
        notifyQueries(893020388) { database.interstitialAdViewEntityQueries.queryListeners + database.interstitialAdViewEntityQueries.tableQueries }
    }

    /**
     * The cutoff is computed inside SQLite: strftime('%s000') appends three zeros to the epoch
     * seconds, so 1700000000 becomes 1700000000000 milliseconds, truncated to the second, for
     * comparison with timestampMillis.
     */
    override fun countPast24h(): Query<Long> = Query(-2118263088, queryListeners, driver, "InterstitialAdViewEntity.sq",
            "countPast24h", """
        |SELECT COUNT(*)
        |FROM interstitialAdViewEntity
        |WHERE timestampMillis >= CAST(strftime('%s000', datetime('now', '-1 day')) AS INTEGER)
    """.trimMargin()) { cursor ->
        cursor.getLong(0)!!
    }
}
