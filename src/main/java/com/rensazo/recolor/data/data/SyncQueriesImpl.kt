/*
 * Reconciles colored pictures, unlock records and scanned library items between the main database
 * and an attached schema addressed as remoteDb. Four change queries each compare one side with the
 * other and return the rows that the other side lacks, or that are newer there (pictures) or
 * deleted there (library items), along with an existsInTarget flag. The write methods take
 * collections of the same uuids or item names, bind one SQL parameter per element, and copy,
 * update or soft-delete rows across the two schemas. After each write, notifyQueries wakes the
 * listener lists whose results can change, including this class's own change lists, so pending
 * change sets are recomputed. Every statement names remoteDb, so that schema must already be
 * attached to the driver's connection.
 */
package com.rensazo.recolor.data.data

import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import unnamed.FilePath
import unnamed.SyncQueries
import unnamed.ThumbnailPath
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Inherits notifyQueries and createArguments from TransacterImpl over the same driver; database
 * supplies the column adapters and the other query objects whose listener lists are notified here.
 */
internal class SyncQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), SyncQueries {
  /**
   * Listeners of queryLocalPictureChanges results; each picture write notifies this list. Being
   * copy-on-write, listeners can be added or removed without disturbing a notification already
   * iterating it.
   */
  val localPictureChanges: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners of queryRemotePictureChanges results, notified by the same picture writes as
   * localPictureChanges.
   */
  val remotePictureChanges: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners of queryLocalLibraryChanges results; every library item and resource write notifies
   * this list.
   */
  val localLibraryChanges: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners of queryRemoteLibraryChanges results, notified alongside localLibraryChanges.
   */
  val remoteLibraryChanges: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Returns local pictures that are missing remotely or modified strictly later than their remote
   * copy. Example: local modifiedMillis 200, remote 150 gives a row with existsInTarget 1; with
   * equal times the row is excluded; no remote row gives existsInTarget 0 and a null last
   * thumbnail.
   */
  override fun <T : Any> queryLocalPictureChanges(mapper: (
    uuid: ByteArray,
    isDeleted: Boolean,
    existsInTarget: Long,
    documentPath: FilePath,
    thumbnailPath: ThumbnailPath,
    thumbnailPath_: ThumbnailPath?
  ) -> T): Query<T> = Query(-1107048799, localPictureChanges, driver, "Sync.sq",
      "localPictureChanges",
      """
      |SELECT
      |  local.uuid, local.isDeleted,
      |  CASE WHEN remote.uuid IS NOT NULL THEN 1 ELSE 0 END AS existsInTarget,
      |  local.documentPath, local.thumbnailPath, remote.thumbnailPath
      |FROM coloredPictureEntity AS local
      |  LEFT JOIN remoteDb.coloredPictureEntity AS remote
      |    ON local.uuid = remote.uuid
      |WHERE remote.uuid IS NULL OR local.modifiedMillis > remote.modifiedMillis""".trimMargin()) {
      // The shared mapping reads columns by position 0 to 5, so the SELECT order above must stay
      // in step with pictureChangeMapping.
      cursor ->
    pictureChangeMapping(cursor, mapper)
  }

  /**
   * Mirror of queryLocalPictureChanges: remote pictures absent locally or with a strictly greater
   * modifiedMillis; the last thumbnail is the local one and is null when no local row exists.
   */
  override fun <T : Any> queryRemotePictureChanges(mapper: (
    uuid: ByteArray,
    isDeleted: Boolean,
    existsInTarget: Long,
    documentPath: FilePath,
    thumbnailPath: ThumbnailPath,
    thumbnailPath_: ThumbnailPath?
  ) -> T): Query<T> = Query(-250481286, remotePictureChanges, driver, "Sync.sq",
      "remotePictureChanges",
      """
      |SELECT
      |  remote.uuid, remote.isDeleted,
      |  CASE WHEN local.uuid IS NOT NULL THEN 1 ELSE 0 END AS existsInTarget,
      |  remote.documentPath, remote.thumbnailPath, local.thumbnailPath
      |FROM remoteDb.coloredPictureEntity AS remote
      |  LEFT JOIN coloredPictureEntity AS local
      |    ON remote.uuid = local.uuid
      |WHERE local.uuid IS NULL OR remote.modifiedMillis > local.modifiedMillis""".trimMargin()) {
      // Same column order as the local query, so the same mapping applies.
      cursor ->
    pictureChangeMapping(cursor, mapper)
  }

  /**
   * Returns scanned local items (isScan = 1) that are missing remotely or deleted locally while
   * still live remotely; AND binds tighter than OR. The inner JOIN drops any item lacking a
   * libraryItemResourcesEntity row. Example: local isDeleted 1, remote isDeleted 0 gives isDeleted
   * true, existsInTarget 1.
   */
  override fun <T : Any> queryLocalLibraryChanges(mapper: (
    itemName: LibraryItemName,
    isDeleted: Boolean,
    existsInTarget: Long,
    thumbnail: LibraryPath,
    art: LibraryPath,
    index: LibraryPath
  ) -> T): Query<T> = Query(216809540, localLibraryChanges, driver, "Sync.sq",
      "localLibraryChanges",
      """
      |SELECT
      |  local.itemName, local.isDeleted,
      |  CASE WHEN remote.itemName IS NOT NULL THEN 1 ELSE 0 END AS existsInTarget,
      |  local.thumbnailPath, res.artPath, res.indexPath
      |FROM libraryItemEntity AS local
      |  LEFT JOIN remoteDb.libraryItemEntity AS remote
      |    ON local.itemName = remote.itemName
      |  JOIN libraryItemResourcesEntity AS res
      |    ON local.itemName = res.itemName
      |WHERE local.isScan = 1
      |  AND (remote.itemName IS NULL OR remote.isDeleted = 0 AND local.isDeleted = 1)""".trimMargin()) {
      // No selected column comes from the LEFT-joined table and existsInTarget is a CASE result,
      // so each is read as non-null; a null stored in a selected source column would throw here.
      cursor ->
    mapper(
      database.libraryItemAdapter.itemNameAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!!,
      database.libraryItemAdapter.thumbnailPathAdapter.decode(cursor.getString(3)!!),
      database.libraryItemResourcesAdapter.artPathAdapter.decode(cursor.getString(4)!!),
      database.libraryItemResourcesAdapter.indexPathAdapter.decode(cursor.getString(5)!!)
    )
  }

  /**
   * Mirror of queryLocalLibraryChanges: scanned remote items with remote resources that are
   * missing locally, or deleted remotely while still live locally.
   */
  override fun <T : Any> queryRemoteLibraryChanges(mapper: (
    itemName: LibraryItemName,
    isDeleted: Boolean,
    existsInTarget: Long,
    thumbnail: LibraryPath,
    art: LibraryPath,
    index: LibraryPath
  ) -> T): Query<T> = Query(1073377053, remoteLibraryChanges, driver, "Sync.sq",
      "remoteLibraryChanges",
      """
      |SELECT
      |  remote.itemName, remote.isDeleted,
      |  CASE WHEN local.itemName IS NOT NULL THEN 1 ELSE 0 END AS existsInTarget,
      |  remote.thumbnailPath, res.artPath, res.indexPath
      |FROM remoteDb.libraryItemEntity AS remote
      |  LEFT JOIN libraryItemEntity AS local
      |    ON remote.itemName = local.itemName
      |  JOIN remoteDb.libraryItemResourcesEntity AS res
      |    ON remote.itemName = res.itemName
      |WHERE remote.isScan = 1
      |  AND (local.itemName IS NULL OR local.isDeleted = 0 AND remote.isDeleted = 1)""".trimMargin()) {
      // Decodes exactly as the local library query does, using the same adapters and positions.
      cursor ->
    mapper(
      database.libraryItemAdapter.itemNameAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!!,
      database.libraryItemAdapter.thumbnailPathAdapter.decode(cursor.getString(3)!!),
      database.libraryItemResourcesAdapter.artPathAdapter.decode(cursor.getString(4)!!),
      database.libraryItemResourcesAdapter.indexPathAdapter.decode(cursor.getString(5)!!)
    )
  }

  /**
   * Copies the six state columns from remote into local rows for the given uuids through
   * correlated subqueries. A listed uuid that has no remote row gets NULL in every column, because
   * each subquery returns no value.
   */
  override fun updateLocalPictures(updatedRemoteUuids: Collection<ByteArray>) {
    // createArguments builds one placeholder per element; three uuids give (?,?,?).
    val updatedRemoteUuidsIndexes = createArguments(count = updatedRemoteUuids.size)
    // The identifier is null because the SQL text changes with the element count, so no single
    // statement can be cached for it.
    driver.execute(null, """
    |WITH remote AS (
    |  SELECT uuid, isDeleted, isFinished, modifiedMillis, appliedEffect, appliedFilter, appliedOutline
    |  FROM remoteDb.coloredPictureEntity
    |)
    |UPDATE coloredPictureEntity
    |SET
    |  isDeleted = (SELECT isDeleted FROM remote WHERE uuid = coloredPictureEntity.uuid),
    |  isFinished = (SELECT isFinished FROM remote WHERE uuid = coloredPictureEntity.uuid),
    |  modifiedMillis = (SELECT modifiedMillis FROM remote WHERE uuid = coloredPictureEntity.uuid),
    |  appliedEffect = (SELECT appliedEffect FROM remote WHERE uuid = coloredPictureEntity.uuid),
    |  appliedFilter = (SELECT appliedFilter FROM remote WHERE uuid = coloredPictureEntity.uuid),
    |  appliedOutline = (SELECT appliedOutline FROM remote WHERE uuid = coloredPictureEntity.uuid)
    |WHERE uuid IN $updatedRemoteUuidsIndexes
    """.trimMargin(), updatedRemoteUuids.size) {
      // Bind positions are 1-based and follow the collection's iteration order, matching the
      // placeholders.
      updatedRemoteUuids.forEachIndexed { index, updatedRemoteUuid ->
          bindBytes(index + 1, updatedRemoteUuid)
      }
    }
    // Includes localPictureChanges and remotePictureChanges so change lists stop reporting rows
    // that are now in sync.
    notifyQueries(-1770422296, {pictureNotifyList()})
  }

  /**
   * Copies remote unlock rows that are missing locally or carry a later timestampMillis. SELECT
   * remote.* with no column list needs both tables to share column order, and OR REPLACE
   * overwrites a local row whenever the insert hits a uniqueness constraint.
   */
  override fun updateLocalUnlocks() {
    // A fixed identifier fits here: the SQL is constant and binds 0 parameters.
    driver.execute(-456004964, """
    |INSERT OR REPLACE INTO pictureUnlockEntity
    |SELECT remote.*
    |FROM remoteDb.pictureUnlockEntity AS remote
    |  LEFT JOIN pictureUnlockEntity AS local
    |    ON remote.itemName = local.itemName
    |WHERE local.itemName IS NULL OR remote.timestampMillis > local.timestampMillis
    """.trimMargin(), 0)
    // Only unlock-related listeners are notified; picture and library lists are unaffected by this
    // table.
    notifyQueries(-456004964, { database.pictureUnlockEntityQueries.unlockedWithQueries + database.pictureUnlockEntityQueries.pictureUnlockQueries })
  }

  /**
   * Mirror of updateLocalPictures: pushes the same six state columns from local into remote rows
   * for the given uuids; uuids absent locally get NULLs written remotely.
   */
  override fun updateRemotePictures(updatedLocalUuids: Collection<ByteArray>) {
    // One placeholder per uuid, as in updateLocalPictures.
    val updatedLocalUuidsIndexes = createArguments(count = updatedLocalUuids.size)
    // Null identifier, because the placeholder count varies.
    driver.execute(null, """
    |WITH local AS (
    |  SELECT uuid, isDeleted, isFinished, modifiedMillis, appliedEffect, appliedFilter, appliedOutline
    |  FROM coloredPictureEntity
    |)
    |UPDATE remoteDb.coloredPictureEntity
    |SET
    |  isDeleted = (SELECT isDeleted FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid),
    |  isFinished = (SELECT isFinished FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid),
    |  appliedEffect = (SELECT appliedEffect FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid),
    |  appliedFilter = (SELECT appliedFilter FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid),
    |
    |  modifiedMillis =
    |    (SELECT modifiedMillis FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid),
    |
    |  appliedOutline =
    |    (SELECT appliedOutline FROM local WHERE uuid = remoteDb.coloredPictureEntity.uuid)
    |WHERE uuid IN $updatedLocalUuidsIndexes
    """.trimMargin(), updatedLocalUuids.size) {
      // Binds each uuid as a blob at 1-based positions.
      updatedLocalUuids.forEachIndexed { index, updatedLocalUuid ->
          bindBytes(index + 1, updatedLocalUuid)
      }
    }
    // Notifies the same picture lists as the local update.
    notifyQueries(1803479667, {pictureNotifyList()})
  }

  /**
   * Mirror of updateLocalUnlocks: local rows missing remotely or with a later timestampMillis
   * replace or add remote rows.
   */
  override fun updateRemoteUnlocks() {
    // Constant SQL with no parameters, so it uses a fixed identifier.
    driver.execute(629113521, """
    |INSERT OR REPLACE INTO remoteDb.pictureUnlockEntity
    |SELECT local.*
    |FROM pictureUnlockEntity AS local
    |  LEFT JOIN remoteDb.pictureUnlockEntity AS remote
    |    ON local.itemName = remote.itemName
    |WHERE remote.itemName IS NULL OR local.timestampMillis > remote.timestampMillis
    """.trimMargin(), 0)
    // Same unlock listeners as updateLocalUnlocks.
    notifyQueries(629113521, { database.pictureUnlockEntityQueries.unlockedWithQueries + database.pictureUnlockEntityQueries.pictureUnlockQueries })
  }

  /**
   * Copies whole local picture rows, including paths and category, into remote for the given
   * uuids; uuids with no local row add nothing. It is a plain INSERT, so conflict handling is left
   * to the remote table's constraints.
   */
  override fun insertNewRemotePictures(newLocalUuids: Collection<ByteArray>) {
    // Placeholders for the uuid IN list.
    val newLocalUuidsIndexes = createArguments(count = newLocalUuids.size)
    // Null identifier, since the text depends on the element count.
    driver.execute(null, """
    |INSERT INTO remoteDb.coloredPictureEntity(
    |  uuid, isDeleted, itemName, isScan, timestampMillis, modifiedMillis, isFinished, documentPath,
    |  thumbnailPath, category, appliedEffect, appliedFilter, appliedOutline
    |)
    |SELECT
    |  uuid, isDeleted, itemName, isScan, timestampMillis, modifiedMillis, isFinished, documentPath,
    |  thumbnailPath, category, appliedEffect, appliedFilter, appliedOutline
    |FROM coloredPictureEntity
    |WHERE uuid IN $newLocalUuidsIndexes
    """.trimMargin(), newLocalUuids.size) {
      // Binds uuids as blobs, 1-based.
      newLocalUuids.forEachIndexed { index, newLocalUuid ->
          bindBytes(index + 1, newLocalUuid)
      }
    }
    // Refreshes picture listeners so the local change query stops reporting uuids that now exist
    // remotely.
    notifyQueries(-1853822061, {pictureNotifyList()})
  }

  /**
   * Mirror of insertNewRemotePictures, copying full remote rows into the local table.
   */
  override fun insertNewLocalPictures(newRemoteUuids: Collection<ByteArray>) {
    // Placeholders for the uuid IN list.
    val newRemoteUuidsIndexes = createArguments(count = newRemoteUuids.size)
    // Null identifier because the IN list length varies.
    driver.execute(null, """
    |INSERT INTO coloredPictureEntity(
    |  uuid, isDeleted, itemName, isScan, timestampMillis, modifiedMillis, isFinished, documentPath,
    |  thumbnailPath, category, appliedEffect, appliedFilter, appliedOutline
    |)
    |SELECT
    |  uuid, isDeleted, itemName, isScan, timestampMillis, modifiedMillis, isFinished, documentPath,
    |  thumbnailPath, category, appliedEffect, appliedFilter, appliedOutline
    |FROM remoteDb.coloredPictureEntity
    |WHERE uuid IN $newRemoteUuidsIndexes
    """.trimMargin(), newRemoteUuids.size) {
      // Binds uuids as blobs, 1-based.
      newRemoteUuids.forEachIndexed { index, newRemoteUuid ->
          bindBytes(index + 1, newRemoteUuid)
      }
    }
    // Same picture notification set as the other picture writes.
    notifyQueries(1436736200, {pictureNotifyList()})
  }

  /**
   * Copies whole local library item rows to remote with SELECT * and no column list, so both
   * tables must have identical column order. Resource rows are not copied here;
   * insertNewRemoteLibraryResources does that.
   */
  override fun insertNewRemoteLibraryItems(newLocalItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val newLocalItemNamesIndexes = createArguments(count = newLocalItemNames.size)
    // Null identifier; the SQL length follows the collection size.
    driver.execute(null, """
    |INSERT INTO remoteDb.libraryItemEntity
    |SELECT *
    |FROM libraryItemEntity
    |WHERE itemName IN $newLocalItemNamesIndexes
    """.trimMargin(), newLocalItemNames.size) {
      // Names are encoded to strings with itemNameAdapter, the same adapter the change queries
      // decode with.
      newLocalItemNames.forEachIndexed { index, newLocalItemName ->
          bindString(index + 1, database.libraryItemAdapter.itemNameAdapter.encode(newLocalItemName))
      }
    }
    // Notifies unlock, item, scan count and recent scan listeners plus both library change lists.
    notifyQueries(-1878927069) { database.pictureUnlockEntityQueries.unlockedWithQueries +
        database.libraryItemEntityQueries.itemQueries +
        database.libraryItemEntityQueries.scanCountQueries +
        database.libraryItemEntityQueries.scanLast24hQueries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Soft delete: remote rows stay but get isDeleted = 1. After this, queryLocalLibraryChanges
   * drops an item that is deleted locally, because its remote.isDeleted = 0 condition no longer
   * holds.
   */
  override fun deleteRemoteLibraryItems(deletedLocalItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val deletedLocalItemNamesIndexes = createArguments(count = deletedLocalItemNames.size)
    // Null identifier, since the placeholder count varies.
    driver.execute(null, """
    |UPDATE remoteDb.libraryItemEntity
    |SET isDeleted = 1
    |WHERE itemName IN $deletedLocalItemNamesIndexes
    """.trimMargin(), deletedLocalItemNames.size) {
      // Binds the adapter-encoded names at 1-based positions.
      deletedLocalItemNames.forEachIndexed { index, deletedLocalItemName ->
          bindString(index + 1, database.libraryItemAdapter.itemNameAdapter.encode(deletedLocalItemName))
      }
    }
    // Same library notification set as the item inserts.
    notifyQueries(-1518665627) { database.pictureUnlockEntityQueries.unlockedWithQueries +
        database.libraryItemEntityQueries.itemQueries +
        database.libraryItemEntityQueries.scanCountQueries +
        database.libraryItemEntityQueries.scanLast24hQueries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Mirror of deleteRemoteLibraryItems: marks local rows isDeleted = 1 and leaves them in place.
   */
  override fun deleteLocalLibraryItems(deletedRemoteItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val deletedRemoteItemNamesIndexes = createArguments(count = deletedRemoteItemNames.size)
    // Null identifier for variable-length SQL.
    driver.execute(null, """
    |UPDATE libraryItemEntity
    |SET isDeleted = 1
    |WHERE itemName IN $deletedRemoteItemNamesIndexes
    """.trimMargin(), deletedRemoteItemNames.size) {
      // Binds the encoded names in iteration order.
      deletedRemoteItemNames.forEachIndexed { index, deletedRemoteItemName ->
          bindString(index + 1, database.libraryItemAdapter.itemNameAdapter.encode(deletedRemoteItemName))
      }
    }
    // Same library notification set.
    notifyQueries(-779940266) { database.pictureUnlockEntityQueries.unlockedWithQueries +
        database.libraryItemEntityQueries.itemQueries +
        database.libraryItemEntityQueries.scanCountQueries +
        database.libraryItemEntityQueries.scanLast24hQueries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Hard-deletes remote resource rows, unlike the soft delete of items. The change queries
   * inner-join resources, so these items disappear from queryRemoteLibraryChanges results.
   */
  override fun deleteRemoteLibraryResources(deletedLocalItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val deletedLocalItemNamesIndexes = createArguments(count = deletedLocalItemNames.size)
    // Null identifier because the list length varies.
    driver.execute(null, """
    |DELETE FROM remoteDb.libraryItemResourcesEntity
    |WHERE itemName IN $deletedLocalItemNamesIndexes
    """.trimMargin(), deletedLocalItemNames.size) {
      // Encodes names with the resources adapter's itemNameAdapter, matching the table being
      // filtered.
      deletedLocalItemNames.forEachIndexed { index, deletedLocalItemName ->
          bindString(index + 1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(deletedLocalItemName))
      }
    }
    // Notifies resource listeners and both library change lists, since the JOIN makes them depend
    // on this table.
    notifyQueries(2115173450) { database.libraryItemResourcesEntityQueries.queries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Mirror of deleteRemoteLibraryResources for the local resources table; local items lose their
   * resource rows and drop out of queryLocalLibraryChanges.
   */
  override fun deleteLocalLibraryResources(deletedRemoteItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val deletedRemoteItemNamesIndexes = createArguments(count = deletedRemoteItemNames.size)
    // Null identifier for variable-length SQL.
    driver.execute(null, """
    |DELETE FROM libraryItemResourcesEntity
    |WHERE itemName IN $deletedRemoteItemNamesIndexes
    """.trimMargin(), deletedRemoteItemNames.size) {
      // Binds names encoded by the resources adapter.
      deletedRemoteItemNames.forEachIndexed { index, deletedRemoteItemName ->
          bindString(index + 1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(deletedRemoteItemName))
      }
    }
    // Same resource notification set.
    notifyQueries(714123707) { database.libraryItemResourcesEntityQueries.queries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Copies whole remote item rows into the local table with SELECT *, so both schemas need
   * identical column order.
   */
  override fun insertNewLocalLibraryItems(newRemoteItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val newRemoteItemNamesIndexes = createArguments(count = newRemoteItemNames.size)
    // Null identifier, since the text depends on the count.
    driver.execute(null, """
    |INSERT INTO libraryItemEntity
    |SELECT *
    |FROM remoteDb.libraryItemEntity
    |WHERE itemName IN $newRemoteItemNamesIndexes
    """.trimMargin(), newRemoteItemNames.size) {
      // Binds encoded names, 1-based.
      newRemoteItemNames.forEachIndexed { index, newRemoteItemName ->
          bindString(index + 1, database.libraryItemAdapter.itemNameAdapter.encode(newRemoteItemName))
      }
    }
    // Same library notification set as the other item writes.
    notifyQueries(-2038487592) { database.pictureUnlockEntityQueries.unlockedWithQueries +
        database.libraryItemEntityQueries.itemQueries +
        database.libraryItemEntityQueries.scanCountQueries +
        database.libraryItemEntityQueries.scanLast24hQueries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Copies remote resource rows locally with SELECT *; until this runs, a new local item has no
   * resources and the inner JOIN hides it from queryLocalLibraryChanges.
   */
  override fun insertNewLocalLibraryResources(newRemoteItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val newRemoteItemNamesIndexes = createArguments(count = newRemoteItemNames.size)
    // Null identifier for variable-length SQL.
    driver.execute(null, """
    |INSERT INTO libraryItemResourcesEntity
    |SELECT *
    |FROM remoteDb.libraryItemResourcesEntity
    |WHERE itemName IN $newRemoteItemNamesIndexes
    """.trimMargin(), newRemoteItemNames.size) {
      // Binds names encoded by the resources adapter.
      newRemoteItemNames.forEachIndexed { index, newRemoteItemName ->
          bindString(index + 1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(newRemoteItemName))
      }
    }
    // Resource listeners plus both library change lists.
    notifyQueries(1288777789) { database.libraryItemResourcesEntityQueries.queries +
        localLibraryChanges + remoteLibraryChanges }
  }

  /**
   * Mirror of insertNewLocalLibraryResources, copying local resource rows to remote.
   */
  override fun insertNewRemoteLibraryResources(newLocalItemNames: Collection<LibraryItemName>) {
    // Placeholders for the item name IN list.
    val newLocalItemNamesIndexes = createArguments(count = newLocalItemNames.size)
    // Null identifier, since the placeholder count varies.
    driver.execute(null, """
    |INSERT INTO remoteDb.libraryItemResourcesEntity
    |SELECT *
    |FROM libraryItemResourcesEntity
    |WHERE itemName IN $newLocalItemNamesIndexes
    """.trimMargin(), newLocalItemNames.size) {
      // Binds names encoded by the resources adapter.
      newLocalItemNames.forEachIndexed { index, newLocalItemName ->
          bindString(index + 1, database.libraryItemResourcesAdapter.itemNameAdapter.encode(newLocalItemName))
      }
    }
    // Same resource notification set as the other resource writes.
    notifyQueries(-1545386488) { database.libraryItemResourcesEntityQueries.queries +
        localLibraryChanges + remoteLibraryChanges }
  }

  // Shared row mapping for the local and remote picture change queries.
  private fun <T : Any> pictureChangeMapping(cursor: SqlCursor, mapper: (
    uuid: ByteArray,
    isDeleted: Boolean,
    existsInTarget: Long,
    documentPath: FilePath,
    thumbnailPath: ThumbnailPath,
    thumbnailPath_: ThumbnailPath?
  ) -> T): T = mapper(
    cursor.getBytes(0)!!,
    cursor.getLong(1)!! == 1L,
    cursor.getLong(2)!!,
    database.coloredPictureAdapter.documentPathAdapter.decode(cursor.getString(3)!!),
    database.coloredPictureAdapter.thumbnailPathAdapter.decode(cursor.getString(4)!!),
    cursor.getString(5)?.let { database.coloredPictureAdapter.thumbnailPathAdapter.decode(it) }
  )

  // Queries to notify after colored picture rows change.
  private fun pictureNotifyList(): List<Query<*>> = database.coloredPictureEntityQueries.importedPicturesPageQueries +
      database.coloredPictureEntityQueries.allPicturesPageQueries +
      database.coloredPictureEntityQueries.getQueries +
      database.coloredPictureEntityQueries.lastColoredPictureQueries +
      database.coloredPictureEntityQueries.updateQueries +
      database.coloredPictureEntityQueries.finishedCountQueries +
      database.coloredPictureEntityQueries.coloredItemCountQueries +
      database.coloredPictureEntityQueries.itemQueries +
      database.coloredPictureEntityQueries.coloredItemCountPast24hQueries +
      localPictureChanges + remotePictureChanges
}
