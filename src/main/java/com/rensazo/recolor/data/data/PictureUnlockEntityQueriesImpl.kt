/*
 * Records which unlock method was used for each library item and reads those records back. `get`
 * looks up the method for one item, and `picturesUnlockedWith` joins unlock rows with library
 * items that share the same itemName. Each live query registers itself in one of two listener
 * lists. `put` inserts a row and then notifies both lists, so any observed query runs again. The
 * adapters on `database` convert the domain types to and from the strings that SQL stores.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.LibraryItemEntity

internal class PictureUnlockEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PictureUnlockEntityQueries {
  // Live queries that get re-run when the underlying tables change.
  internal val pictureUnlockQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners for `picturesUnlockedWith` queries. `put` notifies them because a new unlock row can
   * add a joined library item.
   */
  internal val unlockedWithQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor columns are not read in index order. Each index is matched to its slot in the mapper
   * signature; for example, column 1 becomes the sixth argument. Integer columns become true only
   * when they equal 1L. A NULL in any column throws on `!!`.
   */
  public fun <T : Any> picturesUnlockedWithMapped(method: PictureUnlockMethod,
      mapper: (LibraryItemName, Boolean, LibraryPath, Boolean, Boolean, Boolean,
      Long) -> T): Query<T> = PicturesUnlockedWithQuery(method) { cursor ->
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

  public override fun picturesUnlockedWith(method: PictureUnlockMethod):
      Query<LibraryItemEntity> = picturesUnlockedWithMapped(method) { itemName, isDefault,
      thumbnailPath, isNew, isFeatured, isHidden, unlockedTimestamp ->
    LibraryItemEntity(
      itemName,
      isDefault,
      thumbnailPath,
      isNew,
      isFeatured,
      isHidden,
      unlockedTimestamp
    )
  }

  /**
   * The returned Query can yield zero rows if the item has no unlock record. Each row's method
   * string is decoded through `methodAdapter`.
   */
  public override fun get(itemName: LibraryItemName): Query<PictureUnlockMethod> =
      GetQuery(itemName) { cursor ->
    database.pictureUnlockAdapter.methodAdapter.decode(cursor.getString(0)!!)
  }

  public override fun put(
    itemName: LibraryItemName,
    method: PictureUnlockMethod,
  ) {
    // The integer identifies this statement to the driver, and the same number is passed to
    // `notifyQueries` below.
    driver.execute(-1217106558, """
    |INSERT INTO pictureUnlockEntity(itemName, method)
    |VALUES (?, ?)
    """.trimMargin(), 2) {
      bindString(1, database.pictureUnlockAdapter.itemNameAdapter.encode(itemName))
      bindString(2, database.pictureUnlockAdapter.methodAdapter.encode(method))
    }
    // This runs after the insert, so listeners in both lists re-execute against the new row.
    notifyQueries(-1217106558, {
      database.pictureUnlockEntityQueries.unlockedWithQueries +
          database.pictureUnlockEntityQueries.pictureUnlockQueries
    })
  }

  /**
   * The query registers in `pictureUnlockQueries`, so `put` re-runs it with its stored itemName.
   */
  private inner class GetQuery<out T : Any>(
    public val itemName: LibraryItemName,
    mapper: (SqlCursor) -> T
  ) : Query<T>(pictureUnlockQueries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1217115703, """
    |SELECT method
    |FROM pictureUnlockEntity
    |WHERE itemName = ?
    """.trimMargin(), 1) {
      bindString(1, database.pictureUnlockAdapter.itemNameAdapter.encode(itemName))
    }

    public override fun toString(): String = "PictureUnlockEntity.sq:get"
  }

  private inner class PicturesUnlockedWithQuery<out T : Any>(
    public val method: PictureUnlockMethod,
    mapper: (SqlCursor) -> T
  ) : Query<T>(unlockedWithQueries, mapper) {
    /**
     * The method filter sits in the inner join's ON clause. An item is returned only if it has
     * both a library row and an unlock row with that method.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1582583797, """
    |SELECT l.*
    |FROM pictureUnlockEntity AS u
    |  JOIN libraryItemEntity AS l
    |    ON l.itemName = u.itemName AND method = ?
    """.trimMargin(), 1) {
      bindString(1, database.pictureUnlockAdapter.methodAdapter.encode(method))
    }

    public override fun toString(): String = "PictureUnlockEntity.sq:picturesUnlockedWith"
  }
}
