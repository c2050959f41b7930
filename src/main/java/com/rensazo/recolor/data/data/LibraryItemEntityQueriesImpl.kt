/*
 * Reads, upserts and counts library item rows in SQLite through SQLDelight Query objects. Each
 * Query registers in one of the three listener lists below. When insert runs, it notifies those
 * lists and lists owned by other query classes reached through database, so live queries
 * re-execute. Column values pass through database.libraryItemAdapter to convert the name and
 * thumbnail types to and from strings.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryItemEntity
import unnamed.LibraryItemEntityQueries

internal class LibraryItemEntityQueriesImpl(private val database: AppDatabaseImpl, private val driver: SqlDriver) :
        TransacterImpl(driver), LibraryItemEntityQueries {
    /**
     * Listeners for getItem queries; scanCountQueries serves countScans and scanLast24hQueries
     * serves countScansLast24h.
     */
    internal val itemQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val scanCountQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val scanLast24hQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The mapper reads SELECT * columns by position: 0 name, 1 isDeleted, 2 thumbnail, 3 isFree, 4
     * is3d, 5 isScan, 6 publishDateMillis. Each flag is true only when the stored value is exactly
     * 1.
     */
    override fun <T : Any> getItem(itemName: LibraryItemName, mapper: (
            itemName: LibraryItemName,
            isFree: Boolean,
            thumbnailPath: LibraryPath,
            is3d: Boolean,
            isScan: Boolean,
            isDeleted: Boolean,
            publishDateMillis: Long,
    ) -> T): Query<T> = GetQuery(itemName) { cursor ->
        mapper(
            database.libraryItemAdapter.itemNameAdapter.decode(cursor.getString(0)!!),
            cursor.getLong(3)!! == 1L,
            database.libraryItemAdapter.thumbnailPathAdapter.decode(cursor.getString(2)!!),
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(1)!! == 1L,
            cursor.getLong(6)!!
        )
    }

    /**
     * Convenience overload that packs the mapped columns into a LibraryItemEntity.
     */
    override fun getItem(itemName: LibraryItemName): Query<LibraryItemEntity> = getItem(itemName) { itemName_, isFree, thumbnailPath,
            is3d, isScan, isDeleted, publishDateMillis ->
        LibraryItemEntity(
            itemName_,
            isFree,
            thumbnailPath,
            is3d,
            isScan,
            isDeleted,
            publishDateMillis
        )
    }

    override fun insert(
        itemName: LibraryItemName,
        thumbnailPath: LibraryPath,
        isFree: Boolean,
        is3d: Boolean,
        isScan: Boolean,
        publishDateMillis: Long,
    ) {
        // With OR REPLACE, a row that conflicts on a unique key is deleted and a new one inserted.
        // Because isDeleted is not in the column list, the new row gets the table's default for
        // it, not the old value.
        driver.execute(36742646, """
        |INSERT OR REPLACE INTO libraryItemEntity(
        |  itemName, thumbnailPath, isFree, is3d, isScan, publishDateMillis
        |)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
            bindString(1, database.libraryItemAdapter.itemNameAdapter.encode(itemName))
            bindString(2, database.libraryItemAdapter.thumbnailPathAdapter.encode(thumbnailPath))
            // Flags are stored as 1 or 0, matching the == 1L checks used when reading.
            bindLong(3, if (isFree) 1L else 0L)
            bindLong(4, if (is3d) 1L else 0L)
            bindLong(5, if (isScan) 1L else 0L)
            bindLong(6, publishDateMillis)
        }
        // Notifying the other classes' lists lets their queries over libraryItemEntity see the new
        // row.
        notifyQueries(36742646) {
            database.pictureUnlockEntityQueries.unlockedWithQueries + database.libraryItemEntityQueries.itemQueries +
                database.syncQueries.localLibraryChanges + database.libraryItemEntityQueries.scanCountQueries +
                database.syncQueries.remoteLibraryChanges + database.libraryItemEntityQueries.scanLast24hQueries
        }
    }

    override fun countScans(): Query<Long> = Query(421071417, scanCountQueries, driver, "LibraryItemEntity.sq",
            "scanCount", """
        |SELECT COUNT(*)
        |FROM libraryItemEntity
        |WHERE isScan = 1 AND isDeleted = 0
    """.trimMargin()) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Unlike countScans, this count does not filter on isDeleted. The cutoff uses the same
     * seconds-plus-"000" conversion to milliseconds.
     */
    override fun countScansLast24h(): Query<Long> = Query(1981049719, scanLast24hQueries, driver, "LibraryItemEntity.sq",
            "scanCountLast24H", """
        |SELECT COUNT(*)
        |FROM libraryItemEntity
        |WHERE isScan = 1 AND publishDateMillis >= CAST(strftime('%s000', datetime('now', '-1 day')) AS INTEGER)
    """.trimMargin()) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * A Query subclass that keeps the item name so every re-execution binds the same parameter. It
     * registers in itemQueries, which is how insert refreshes it.
     */
    private inner class GetQuery<out T : Any>(
            val itemName: LibraryItemName,
            mapper: (SqlCursor) -> T
    ) : Query<T>(itemQueries, mapper) {
        /**
         * A row with isDeleted other than 0 yields an empty cursor, so the query has no result.
         */
        override fun execute(): SqlCursor = driver.executeQuery(36733501, """
        |SELECT *
        |FROM libraryItemEntity
        |WHERE itemName = ? AND isDeleted = 0
        """.trimMargin(), 1) {
            bindString(1, database.libraryItemAdapter.itemNameAdapter.encode(itemName))
        }

        override fun toString(): String = "LibraryItemEntity.sq:get"
    }
}
