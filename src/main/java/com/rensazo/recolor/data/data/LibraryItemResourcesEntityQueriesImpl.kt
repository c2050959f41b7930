/*
 * Stores and reads the resource paths of a library item in the libraryItemResourcesEntity table
 * through SQLDelight. insertItemResources encodes each domain value to text with the database's
 * adapters, writes the row, then notifies the registered queries so their observers re-run.
 * getItemResources builds a GetQuery whose execute selects the non-deleted row for one item name,
 * and queryItemResources decodes the cursor columns through the same adapters before handing them
 * to a mapper. Writes and reads must use matching adapters, or a lookup by itemName would not find
 * the text that was stored.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryItemResources

internal class LibraryItemResourcesEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver,
) : LibraryItemResourcesEntityQueries, TransacterImpl(driver) {
  /**
   * Each GetQuery is built with this list, and notifyQueries reaches only the queries it holds.
   * The copy-on-write list lets queries be added or removed while a notification iterates it.
   */
  internal val queries: MutableList<Query<*>> = copyOnWriteList()

  override fun insertItemResources(
    itemName: LibraryItemName,
    indexPath: LibraryPath,
    index2Path: PathValue?,
    artPath: LibraryPath,
    tobjPath: PathValue?,
    normalMapPath: PathValue?,
    controlMapPath: PathValue?,
    envMapPath: PathValue?,
    skyBackgroundPath: PathValue?,
    isScan: Boolean,
  ) {
    // With INSERT OR REPLACE, a row that conflicts with a uniqueness constraint on the table is
    // deleted and the new one is written, so calling this again for the same key overwrites rather
    // than failing.
    driver.execute(-1551903839, """
        |INSERT OR REPLACE INTO libraryItemResourcesEntity(
        |  itemName, indexPath, index2Path, artPath, tobjPath, normalMapPath, controlMapPath, envMapPath,
        |  skyBackgroundPath, isScan
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          // Parameters are bound by 1-based position, so the order here must follow the column
          // list in the statement above.
          bindString(1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(itemName))
          bindString(2, database.libraryItemResourcesAdapter.indexPathAdapter.encode(indexPath))
          // A null optional path binds SQL NULL. On read, the null cursor string skips the decode
          // and comes back as null.
          bindString(3, index2Path?.let { database.libraryItemResourcesAdapter.index2PathAdapter.encode(it) })
          bindString(4, database.libraryItemResourcesAdapter.artPathAdapter.encode(artPath))
          bindString(5, tobjPath?.let { database.libraryItemResourcesAdapter.tobjPathAdapter.encode(it) })
          bindString(6,
              normalMapPath?.let { database.libraryItemResourcesAdapter.normalMapPathAdapter.encode(it) })
          bindString(7,
              controlMapPath?.let { database.libraryItemResourcesAdapter.controlMapPathAdapter.encode(it) })
          bindString(8, envMapPath?.let { database.libraryItemResourcesAdapter.envMapPathAdapter.encode(it) })
          bindString(9,
              skyBackgroundPath?.let { database.libraryItemResourcesAdapter.skyBackgroundPathAdapter.encode(it) })
          // The boolean is stored as an integer. For example, true is written as 1 and reads back
          // as true in queryItemResources because 1 == 1L.
          bindLong(10, if (isScan) 1L else 0L)
        }
    // Resource rows feed both the resource lookups and the picture unlock queries.
    notifyQueries(-1551903839) {
      database.libraryItemResourcesEntityQueries.queries + database.syncQueries.localLibraryChanges +
          database.syncQueries.remoteLibraryChanges
    }
  }

  override fun getItemResources(itemName: LibraryItemName): Query<LibraryItemResources> = queryItemResources(itemName) {
      itemName_, isDeleted, indexPath, index2Path, artPath, tobjPath, normalMapPath, controlMapPath, envMapPath,
      skyBackgroundPath, isScan ->
    LibraryItemResources(
      itemName_,
      isDeleted,
      indexPath,
      index2Path,
      artPath,
      tobjPath,
      normalMapPath,
      controlMapPath,
      envMapPath,
      skyBackgroundPath,
      isScan
    )
  }

  /**
   * Columns are read by index from SELECT *, so indices 0 to 10 rely on the table's column order:
   * itemName, isDeleted, then the paths, then isScan. Non-null columns use !!, so a NULL in one of
   * them throws.
   */
  public fun <T : Any> queryItemResources(itemName: LibraryItemName,
      mapper: (
    itemName: LibraryItemName,
    isDeleted: Boolean,
    indexPath: LibraryPath,
    index2Path: PathValue?,
    artPath: LibraryPath,
    tobjPath: PathValue?,
    normalMapPath: PathValue?,
    controlMapPath: PathValue?,
    envMapPath: PathValue?,
    skyBackgroundPath: PathValue?,
    isScan: Boolean,
  ) -> T): Query<T> = GetQuery(itemName) { cursor ->
    val itemName = database.libraryItemResourcesAdapter.itemNameAdapter.decode(cursor.getString(0)!!)
    // Only 1 maps to true. Because the query filters on isDeleted = 0, rows it returns always map
    // to false here.
    val isDeleted = cursor.getLong(1)!! == 1L
    val indexPath = database.libraryItemResourcesAdapter.indexPathAdapter.decode(cursor.getString(2)!!)
    val index2Path = cursor.getString(3)?.let { database.libraryItemResourcesAdapter.index2PathAdapter.decode(it) }
    val artPath = database.libraryItemResourcesAdapter.artPathAdapter.decode(cursor.getString(4)!!)
    val tobjPath = cursor.getString(5)?.let { database.libraryItemResourcesAdapter.tobjPathAdapter.decode(it) }
    val normalMapPath = cursor.getString(6)?.let { database.libraryItemResourcesAdapter.normalMapPathAdapter.decode(it) }
    val controlMapPath = cursor.getString(7)?.let { database.libraryItemResourcesAdapter.controlMapPathAdapter.decode(it) }
    val envMapPath = cursor.getString(8)?.let { database.libraryItemResourcesAdapter.envMapPathAdapter.decode(it) }
    val skyBackgroundPath = cursor.getString(9)?.let { database.libraryItemResourcesAdapter.skyBackgroundPathAdapter.decode(it) }
    // Any stored value other than 1, such as 0, decodes as false.
    val isScan = cursor.getLong(10)!! == 1L
    mapper(
      itemName,
      isDeleted,
      indexPath,
      index2Path,
      artPath,
      tobjPath,
      normalMapPath,
      controlMapPath,
      envMapPath,
      skyBackgroundPath,
      isScan
    )
  }

  /**
   * Runs the SELECT again each time the query is executed, so results reflect the table at that
   * moment rather than a cached copy.
   */
  private inner class GetQuery<out T : Any>(
    private val itemName: LibraryItemName,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1551912984, """
    |SELECT *
    |FROM libraryItemResourcesEntity
    |WHERE itemName = ? AND isDeleted = 0
    """.trimMargin(), 1) {
          // The item name is encoded with the same adapter as in the insert, so the equality match
          // compares identical text.
          bindString(1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(itemName))
        }

    /**
     * This label is what the query prints in logs or debugging output.
     */
    override fun toString(): String = "LibraryItemResourcesEntity.sq:get"
  }
}
