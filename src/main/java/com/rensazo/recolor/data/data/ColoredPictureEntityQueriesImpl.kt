/*
 * Maps the coloredPictureEntity table to typed Kotlin values. Read methods return observable
 * queries whose rows are decoded through the column adapters on database.coloredPictureAdapter,
 * and write methods run SQL through the driver. Each read query is tied to one of the listener
 * lists held as fields here. Every write then calls notifyQueries with all of those lists plus two
 * lists from database.syncQueries, so observers re-run after any change. Deletion is a soft flag
 * that every read here filters out, and most updates stamp modifiedMillis from SQLite's clock,
 * which orders the paged listings.
 */
package com.rensazo.recolor.data.data

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.OutlineName
import unnamed.ColoredPictureEntity
import unnamed.ColoredPictureEntityQueries
import unnamed.FilePath
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extends TransacterImpl so writes can call notifyQueries. The database reference supplies the
 * column adapters and the sync query lists that must also be refreshed.
 */
internal class ColoredPictureEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ColoredPictureEntityQueries {
  private val rowIdQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each of these lists holds the Query objects of one read, and notifyQueries walks them to tell
   * observers their results changed.
   */
  val getQueries: MutableList<Query<*>> = copyOnWriteList()

  val allPicturesPageQueries: MutableList<Query<*>> = copyOnWriteList()

  val importedPicturesPageQueries: MutableList<Query<*>> = copyOnWriteList()

  val itemQueries: MutableList<Query<*>> = copyOnWriteList()

  val coloredItemCountQueries: MutableList<Query<*>> = copyOnWriteList()

  val coloredItemCountPast24hQueries: MutableList<Query<*>> = copyOnWriteList()

  val updateQueries: MutableList<Query<*>> = copyOnWriteList()

  val lastColoredPictureQueries: MutableList<Query<*>> = copyOnWriteList()

  val finishedCountQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SQLite's last_insert_rowid() is scoped to the connection and is 0 before any insert there, so
   * it only gives the new row's id when read on the same connection right after put.
   */
  override fun rowId(): Query<Long> = Query(-1_312_309_886, rowIdQueries, driver,
      "ColoredPictureEntity.sq", "rowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Wraps the decoded columns into ColoredPictureEntity; the generic overload below does the
   * decoding.
   */
  override fun lastColoredPicture(itemName: LibraryItemName): Query<ColoredPictureEntity> =
      lastColoredPicture(itemName) { id, uuid, isScan, itemName_, isFinished, timestampMillis,
          modifiedMillis, isDeleted, documentPath, thumbnailPath, category, appliedEffect,
          appliedFilter, appliedOutline ->
    ColoredPictureEntity(
      id,
      uuid,
      isScan,
      itemName_,
      isFinished,
      timestampMillis,
      modifiedMillis,
      isDeleted,
      documentPath,
      thumbnailPath,
      category,
      appliedEffect,
      appliedFilter,
      appliedOutline
    )
  }

  /**
   * Cursor indexes follow the table's column order from SELECT *, not the mapper's parameter
   * order: index 2 is isDeleted, 4 is isScan and 7 is isFinished, so reordering table columns
   * would silently feed wrong values here. A flag reads true only for the stored value 1. Each
   * `!!` throws if that required column is NULL, while the four nullable text columns pass null
   * through without calling an adapter.
   */
  fun <T : Any> lastColoredPicture(itemName: LibraryItemName, mapper:
      (
    id: ColoredPictureId,
    uuid: ByteArray,
    isScan: Boolean,
    itemName: LibraryItemName,
    isFinished: Boolean,
    timestampMillis: Long,
    modifiedMillis: Long,
    isDeleted: Boolean,
    documentPath: FilePath,
    thumbnailPath: FilePath,
    category: String?,
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?
  ) -> T): Query<T> = LastColoredPictureQuery(itemName) { cursor ->
    mapper(
      database.coloredPictureAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getBytes(1)!!,
      cursor.getLong(4)!! == 1L,
      database.coloredPictureAdapter.itemNameAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(2)!! == 1L,
      database.coloredPictureAdapter.documentPathAdapter.decode(cursor.getString(8)!!),
      database.coloredPictureAdapter.thumbnailPathAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getString(11)?.let { database.coloredPictureAdapter.effectNameAdapter.decode(it) },
      cursor.getString(12)?.let { database.coloredPictureAdapter.filterNameAdapter.decode(it) },
      cursor.getString(13)?.let { database.coloredPictureAdapter.outlineNameAdapter.decode(it) }
    )
  }

  /**
   * Same construction as lastColoredPicture, applied to one page of all non-deleted pictures.
   */
  override fun getAllPicturesPage(limit: Long, offset: Long): Query<ColoredPictureEntity> =
      getAllPicturesPage(limit, offset) { id, uuid, isScan, itemName, isFinished, timestampMillis,
      modifiedMillis, isDeleted, documentPath, thumbnailPath, category, appliedEffect,
      appliedFilter, appliedOutline ->
    ColoredPictureEntity(
      id,
      uuid,
      isScan,
      itemName,
      isFinished,
      timestampMillis,
      modifiedMillis,
      isDeleted,
      documentPath,
      thumbnailPath,
      category,
      appliedEffect,
      appliedFilter,
      appliedOutline
    )
  }

  /**
   * Decodes with the same column indexes as lastColoredPicture. Limit and offset are kept on the
   * query object, so each re-run after a write fetches the same window again.
   */
  fun <T : Any> getAllPicturesPage(
    limit: Long,
    offset: Long,
    mapper: (
      id: ColoredPictureId,
      uuid: ByteArray,
      isScan: Boolean,
      itemName: LibraryItemName,
      isFinished: Boolean,
      timestampMillis: Long,
      modifiedMillis: Long,
      isDeleted: Boolean,
      documentPath: FilePath,
      thumbnailPath: FilePath,
      category: String?,
      appliedEffect: EffectName?,
      appliedFilter: FilterName?,
      appliedOutline: OutlineName?
    ) -> T
  ): Query<T> = GetAllPicturesPageQuery(limit, offset) { cursor ->
    mapper(
      database.coloredPictureAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getBytes(1)!!,
      cursor.getLong(4)!! == 1L,
      database.coloredPictureAdapter.itemNameAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(2)!! == 1L,
      database.coloredPictureAdapter.documentPathAdapter.decode(cursor.getString(8)!!),
      database.coloredPictureAdapter.thumbnailPathAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getString(11)?.let { database.coloredPictureAdapter.effectNameAdapter.decode(it) },
      cursor.getString(12)?.let { database.coloredPictureAdapter.filterNameAdapter.decode(it) },
      cursor.getString(13)?.let { database.coloredPictureAdapter.outlineNameAdapter.decode(it) }
    )
  }

  /**
   * Counts rows, not distinct items, so two finished pictures of the same item give 2, and a
   * soft-deleted finished picture drops out of the count.
   */
  override fun finishedCount(): Query<Long> = Query(757_851_050, finishedCountQueries, driver,
      "ColoredPictureEntity.sq", "finishedCount",
      """
      |SELECT COUNT(*)
      |FROM coloredPictureEntity
      |WHERE isFinished = 1 AND isDeleted = 0
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  override fun getImportedPicturesPage(limit: Long, offset: Long): Query<ColoredPictureEntity> =
      getImportedPicturesPage(limit, offset) { id, uuid, isScan, itemName, isFinished,
      timestampMillis, modifiedMillis, isDeleted, documentPath, thumbnailPath, category,
      appliedEffect, appliedFilter, appliedOutline ->
    ColoredPictureEntity(
      id,
      uuid,
      isScan,
      itemName,
      isFinished,
      timestampMillis,
      modifiedMillis,
      isDeleted,
      documentPath,
      thumbnailPath,
      category,
      appliedEffect,
      appliedFilter,
      appliedOutline
    )
  }

  /**
   * Only the WHERE clause in GetImportedPicturesPageQuery differs from getAllPicturesPage;
   * decoding is identical.
   */
  fun <T : Any> getImportedPicturesPage(
    limit: Long,
    offset: Long,
    mapper: (
      id: ColoredPictureId,
      uuid: ByteArray,
      isScan: Boolean,
      itemName: LibraryItemName,
      isFinished: Boolean,
      timestampMillis: Long,
      modifiedMillis: Long,
      isDeleted: Boolean,
      documentPath: FilePath,
      thumbnailPath: FilePath,
      category: String?,
      appliedEffect: EffectName?,
      appliedFilter: FilterName?,
      appliedOutline: OutlineName?
    ) -> T
  ): Query<T> = GetImportedPicturesPageQuery(limit, offset) { cursor ->
    mapper(
      database.coloredPictureAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getBytes(1)!!,
      cursor.getLong(4)!! == 1L,
      database.coloredPictureAdapter.itemNameAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(2)!! == 1L,
      database.coloredPictureAdapter.documentPathAdapter.decode(cursor.getString(8)!!),
      database.coloredPictureAdapter.thumbnailPathAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getString(11)?.let { database.coloredPictureAdapter.effectNameAdapter.decode(it) },
      cursor.getString(12)?.let { database.coloredPictureAdapter.filterNameAdapter.decode(it) },
      cursor.getString(13)?.let { database.coloredPictureAdapter.outlineNameAdapter.decode(it) }
    )
  }

  /**
   * Counts distinct item names among non-scan, non-deleted rows. For example, rows for items A, A
   * and B plus one scan row for C give 2.
   */
  override fun coloredItemCount(): Query<Long> = Query(1_399_661_965, coloredItemCountQueries,
      driver, "ColoredPictureEntity.sq", "coloredItemCount",
      """
      |SELECT COUNT(DISTINCT itemName)
      |FROM coloredPictureEntity
      |WHERE isScan = 0 AND isDeleted = 0
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  override fun get(id: ColoredPictureId): Query<ColoredPictureEntity> = get(id) { id_, uuid,
      isScan, itemName, isFinished, timestampMillis, modifiedMillis, isDeleted, documentPath,
      thumbnailPath, category, appliedEffect, appliedFilter, appliedOutline ->
    ColoredPictureEntity(
      id_,
      uuid,
      isScan,
      itemName,
      isFinished,
      timestampMillis,
      modifiedMillis,
      isDeleted,
      documentPath,
      thumbnailPath,
      category,
      appliedEffect,
      appliedFilter,
      appliedOutline
    )
  }

  /**
   * Yields no row when the id is missing or soft-deleted. Callers that require a result will fail
   * on a removed picture unless they accept an empty result.
   */
  fun <T : Any> get(id: ColoredPictureId, mapper: (
    id: ColoredPictureId,
    uuid: ByteArray,
    isScan: Boolean,
    itemName: LibraryItemName,
    isFinished: Boolean,
    timestampMillis: Long,
    modifiedMillis: Long,
    isDeleted: Boolean,
    documentPath: FilePath,
    thumbnailPath: FilePath,
    category: String?,
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?
  ) -> T): Query<T> = GetQuery(id) { cursor ->
    mapper(
      database.coloredPictureAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getBytes(1)!!,
      cursor.getLong(4)!! == 1L,
      database.coloredPictureAdapter.itemNameAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(2)!! == 1L,
      database.coloredPictureAdapter.documentPathAdapter.decode(cursor.getString(8)!!),
      database.coloredPictureAdapter.thumbnailPathAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10),
      cursor.getString(11)?.let { database.coloredPictureAdapter.effectNameAdapter.decode(it) },
      cursor.getString(12)?.let { database.coloredPictureAdapter.filterNameAdapter.decode(it) },
      cursor.getString(13)?.let { database.coloredPictureAdapter.outlineNameAdapter.decode(it) }
    )
  }

  /**
   * The cutoff is one day before now, converted to milliseconds with whole-second precision. It is
   * compared against timestampMillis, the value given to put, so touching or updating an old
   * picture does not bring its item back into this count.
   */
  override fun coloredItemCountPast24h(): Query<Long> = Query(1_584_895_687,
      coloredItemCountPast24hQueries, driver, "ColoredPictureEntity.sq",
      "coloredItemCountPast24h",
      """
      |SELECT COUNT(DISTINCT itemName)
      |FROM coloredPictureEntity
      |WHERE isScan = 0
      |  AND isDeleted = 0
      |  AND timestampMillis >= CAST(strftime('%s000', datetime('now', '-1 day')) AS INTEGER)
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Inserts a new row. id, isDeleted and modifiedMillis are not in the column list, so they take
   * whatever the table definition gives them. Parameters bind in INSERT column order, which
   * differs from the order rows are read back.
   */
  override fun put(
    uuid: ByteArray,
    itemName: LibraryItemName,
    isScan: Boolean,
    timestampMillis: Long,
    isFinished: Boolean,
    documentPath: FilePath,
    thumbnailPath: FilePath,
    category: String?,
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?
  ) {
    // The same identifier is passed to notifyQueries below, pairing the statement with its
    // notification.
    driver.execute(-756_673_732,
        """
        |INSERT INTO coloredPictureEntity(
        |  uuid, itemName, isScan, timestampMillis, isFinished, documentPath, thumbnailPath,
        |  category, appliedEffect, appliedFilter, appliedOutline
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
          bindBytes(1, uuid)
          bindString(2, database.coloredPictureAdapter.itemNameAdapter.encode(itemName))
          // Flags are stored as 1 or 0 to match the == 1L checks on read and the = 0/= 1 filters
          // in the SQL.
          bindLong(3, if (isScan) 1L else 0L)
          bindLong(4, timestampMillis)
          bindLong(5, if (isFinished) 1L else 0L)
          bindString(6, database.coloredPictureAdapter.documentPathAdapter.encode(documentPath))
          bindString(7, database.coloredPictureAdapter.thumbnailPathAdapter.encode(thumbnailPath))
          // category binds as NULL when absent. The three name values go through their adapters
          // only when non-null, so NULL reaches the column unchanged.
          bindString(8, category)
          bindString(9, appliedEffect?.let {
            database.coloredPictureAdapter.effectNameAdapter.encode(it)
            })
          bindString(10, appliedFilter?.let {
            database.coloredPictureAdapter.filterNameAdapter.encode(it)
            })
          bindString(11, appliedOutline?.let {
            database.coloredPictureAdapter.outlineNameAdapter.encode(it)
            })
        }
    // Refresh every query that reads coloredPictureEntity.
    notifyQueries(-756_673_732) {
      // The lists are concatenated into one, including the sync lists, so change queries held by
      // syncQueries also re-run after an insert. Inside a transaction, TransacterImpl runs these
      // listeners only once the transaction completes.
      database.coloredPictureEntityQueries.importedPicturesPageQueries +
          database.coloredPictureEntityQueries.allPicturesPageQueries +
          database.syncQueries.localPictureChanges +
          database.coloredPictureEntityQueries.getQueries +
          database.coloredPictureEntityQueries.lastColoredPictureQueries +
          database.syncQueries.remotePictureChanges +
          database.coloredPictureEntityQueries.updateQueries +
          database.coloredPictureEntityQueries.finishedCountQueries +
          database.coloredPictureEntityQueries.coloredItemCountQueries +
          database.coloredPictureEntityQueries.itemQueries +
          database.coloredPictureEntityQueries.coloredItemCountPast24hQueries
    }
  }

  /**
   * Replaces only the thumbnail and leaves documentPath untouched. strftime('%s000', 'now')
   * appends three zeros to whole Unix seconds, so 1000 s becomes 1000000 ms with a zero sub-second
   * part.
   */
  override fun updatePath(thumbnailPath: FilePath, id: ColoredPictureId) {
    driver.execute(-2_040_592_447,
        """
        |UPDATE coloredPictureEntity
        |SET
        |  thumbnailPath = ?,
        |  modifiedMillis = CAST(strftime('%s000', 'now') AS INTEGER)
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(1, database.coloredPictureAdapter.thumbnailPathAdapter.encode(thumbnailPath))
          // An id that matches no row updates nothing and raises no error, but listeners are still
          // notified.
          bindLong(2, database.coloredPictureAdapter.idAdapter.encode(id))
        }
    // Refresh every query that reads coloredPictureEntity.
    notifyQueries(-2_040_592_447) {
      database.coloredPictureEntityQueries.importedPicturesPageQueries +
          database.coloredPictureEntityQueries.allPicturesPageQueries +
          database.syncQueries.localPictureChanges +
          database.coloredPictureEntityQueries.getQueries +
          database.coloredPictureEntityQueries.lastColoredPictureQueries +
          database.syncQueries.remotePictureChanges +
          database.coloredPictureEntityQueries.updateQueries +
          database.coloredPictureEntityQueries.finishedCountQueries +
          database.coloredPictureEntityQueries.coloredItemCountQueries +
          database.coloredPictureEntityQueries.itemQueries +
          database.coloredPictureEntityQueries.coloredItemCountPast24hQueries
    }
  }

  /**
   * Moves the picture to the front of both paged listings, which sort by modifiedMillis
   * descending. A soft-deleted row is stamped too but stays hidden.
   */
  override fun touch(id: ColoredPictureId) {
    driver.execute(-1_310_463_956,
        """
        |UPDATE coloredPictureEntity
        |SET
        |  modifiedMillis = CAST(strftime('%s000', 'now') AS INTEGER)
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, database.coloredPictureAdapter.idAdapter.encode(id))
        }
    // Refresh every query that reads coloredPictureEntity.
    notifyQueries(-1_310_463_956) {
      database.coloredPictureEntityQueries.importedPicturesPageQueries +
          database.coloredPictureEntityQueries.allPicturesPageQueries +
          database.syncQueries.localPictureChanges +
          database.coloredPictureEntityQueries.getQueries +
          database.coloredPictureEntityQueries.lastColoredPictureQueries +
          database.syncQueries.remotePictureChanges +
          database.coloredPictureEntityQueries.updateQueries +
          database.coloredPictureEntityQueries.finishedCountQueries +
          database.coloredPictureEntityQueries.coloredItemCountQueries +
          database.coloredPictureEntityQueries.itemQueries +
          database.coloredPictureEntityQueries.coloredItemCountPast24hQueries
    }
  }

  /**
   * The row stays in the table. Every read here filters on isDeleted = 0, so it vanishes from
   * pages, counts, get and lastColoredPicture, while the new modifiedMillis records when the flag
   * changed.
   */
  override fun remove(id: ColoredPictureId) {
    driver.execute(-2_036_396_745,
        """
        |UPDATE coloredPictureEntity
        |SET
        |  isDeleted = 1,
        |  modifiedMillis = CAST(strftime('%s000', 'now') AS INTEGER)
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, database.coloredPictureAdapter.idAdapter.encode(id))
        }
    // Refresh every query that reads coloredPictureEntity.
    notifyQueries(-2_036_396_745) {
      database.coloredPictureEntityQueries.importedPicturesPageQueries +
          database.coloredPictureEntityQueries.allPicturesPageQueries +
          database.syncQueries.localPictureChanges +
          database.coloredPictureEntityQueries.getQueries +
          database.coloredPictureEntityQueries.lastColoredPictureQueries +
          database.syncQueries.remotePictureChanges +
          database.coloredPictureEntityQueries.updateQueries +
          database.coloredPictureEntityQueries.finishedCountQueries +
          database.coloredPictureEntityQueries.coloredItemCountQueries +
          database.coloredPictureEntityQueries.itemQueries +
          database.coloredPictureEntityQueries.coloredItemCountPast24hQueries
    }
  }

  /**
   * Marks the picture finished and clears isDeleted, so calling this on a removed picture makes it
   * visible again. A null name clears that column rather than keeping its old value.
   */
  override fun update(
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?,
    id: ColoredPictureId
  ) {
    driver.execute(-1_940_632_196,
        """
        |UPDATE coloredPictureEntity
        |SET
        |  appliedEffect = ?,
        |  appliedFilter = ?,
        |  appliedOutline = ?,
        |  isFinished = 1,
        |  isDeleted = 0,
        |  modifiedMillis = CAST(strftime('%s000', 'now') AS INTEGER)
        |WHERE id = ?
        """.trimMargin(), 4) {
      bindString(1, appliedEffect?.let { database.coloredPictureAdapter.effectNameAdapter.encode(it)
          })
      bindString(2, appliedFilter?.let { database.coloredPictureAdapter.filterNameAdapter.encode(it)
          })
      bindString(3, appliedOutline?.let {
        database.coloredPictureAdapter.outlineNameAdapter.encode(it) })
      // The id binds last because its placeholder comes after the three SET placeholders.
      bindLong(4, database.coloredPictureAdapter.idAdapter.encode(id))
    }
    // Refresh every query that reads coloredPictureEntity.
    notifyQueries(-1_940_632_196) {
      database.coloredPictureEntityQueries.importedPicturesPageQueries +
          database.coloredPictureEntityQueries.allPicturesPageQueries +
          database.syncQueries.localPictureChanges +
          database.coloredPictureEntityQueries.getQueries +
          database.coloredPictureEntityQueries.lastColoredPictureQueries +
          database.syncQueries.remotePictureChanges +
          database.coloredPictureEntityQueries.updateQueries +
          database.coloredPictureEntityQueries.finishedCountQueries +
          database.coloredPictureEntityQueries.coloredItemCountQueries +
          database.coloredPictureEntityQueries.itemQueries +
          database.coloredPictureEntityQueries.coloredItemCountPast24hQueries
    }
  }

  /**
   * Passing allPicturesPageQueries to Query ties this object to the list that writes notify. For
   * example, limit 20 with offset 40 returns the 41st to 60th most recently modified rows. Because
   * the sort key is modifiedMillis, a touch or update between page loads can shift rows across
   * page boundaries.
   */
  private inner class GetAllPicturesPageQuery<out T : Any>(
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(allPicturesPageQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1_748_087_390,
        """
        |SELECT *
        |FROM coloredPictureEntity
        |WHERE isDeleted = 0
        |ORDER BY modifiedMillis DESC
        |LIMIT ? OFFSET ?
        """.trimMargin(), 2) {
      bindLong(1, limit)
      bindLong(2, offset)
    }

    public override fun toString(): String = "ColoredPictureEntity.sq:getAllPicturesPage"
  }

  /**
   * Same paging as GetAllPicturesPageQuery, restricted to rows with isScan = 1, the same flag that
   * coloredItemCount and coloredItemCountPast24h exclude.
   */
  private inner class GetImportedPicturesPageQuery<out T : Any>(
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(importedPicturesPageQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1_810_377_557,
        """
        |SELECT *
        |FROM coloredPictureEntity
        |WHERE isScan = 1 AND isDeleted = 0
        |ORDER BY modifiedMillis DESC
        |LIMIT ? OFFSET ?
        """.trimMargin(), 2) {
      bindLong(1, limit)
      bindLong(2, offset)
    }

    public override fun toString(): String = "ColoredPictureEntity.sq:getImportedPicturesPage"
  }

  private inner class GetQuery<out T : Any>(
    public val id: ColoredPictureId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getQueries, mapper) {
    /**
     * The id is encoded with the same adapter that decodes column 0, so the bound value matches
     * the stored integer.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-756_682_877, """
        |SELECT *
        |FROM coloredPictureEntity
        |WHERE id = ? AND isDeleted = 0
        """.trimMargin(), 1) {
      bindLong(1, database.coloredPictureAdapter.idAdapter.encode(id))
    }

    public override fun toString(): String = "ColoredPictureEntity.sq:get"
  }

  /**
   * Picks the newest picture of one item by timestampMillis rather than modifiedMillis, so later
   * edits do not change which row wins.
   */
  private inner class LastColoredPictureQuery<out T : Any>(
    public val itemName: LibraryItemName,
    mapper: (SqlCursor) -> T
  ) : Query<T>(lastColoredPictureQueries, mapper) {
    /**
     * LIMIT 1 returns at most one row. When two rows share the highest timestampMillis, SQLite
     * does not guarantee which one is returned.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-558_336_059,
        """
        |SELECT *
        |FROM coloredPictureEntity
        |WHERE itemName = ? AND isDeleted = 0
        |ORDER BY timestampMillis DESC
        |LIMIT 1
        """.trimMargin(), 1) {
      // itemName is encoded with the same adapter used by put, so the comparison matches the text
      // as stored.
      bindString(1, database.coloredPictureAdapter.itemNameAdapter.encode(itemName))
    }

    public override fun toString(): String = "ColoredPictureEntity.sq:lastColoredPicture"
  }
}
