package com.rensazo.recolor.data.drive

import com.rensazo.recolor.data.data.db.asList
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putString
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.util.debug.warnOnError
import java.io.File
import kotlinx.coroutines.Dispatchers
import unnamed.DbErrorMapper
import unnamed.DbHandle
import unnamed.DbSync
import unnamed.Failure
import unnamed.LocalMd5Key
import unnamed.Md5
import unnamed.RemoteMd5Key
import unnamed.SqlDriver
import unnamed.SyncChanges
import unnamed.SyncQueries
import unnamed.libraryChange
import unnamed.pictureChange

/**
 * getDbFile and getDriver both take the handle's path string.
 */
internal class DbSyncImpl(
  private val localDriver: SqlDriver,
  private val syncQueries: SyncQueries,
  private val settingsPrefs: Prefs,
  private val getDbFile: (String) -> File,
  private val getDriver: (String) -> SqlDriver
) : DbSync {
  override fun changes(): DeferredEither<Failure, SyncChanges> =
    DeferredEither<Failure>().map(
      asList(syncQueries.folders(::libraryChange)),
      asList(syncQueries.items(::libraryChange)),
      asList(syncQueries.pending(::pictureChange)),
      asList(syncQueries.remote(::pictureChange))
    ) { folders, items, pending, remote ->
      val folderChanges = normalizeLibraryChanges(folders)
      val itemChanges = normalizeLibraryChanges(items)
      // Deleted and kept picture changes are split once here so each list feeds exactly one field
      // of SyncChanges.
      val (pendingDeleted, pendingKept) = pending.partition { it.isDeleted }
      val (remoteDeleted, remoteKept) = remote.partition { it.isDeleted }

      // Folder and item changes appear twice: non-pending ones as the first pair, deleted ones as
      // the second, so a change that is both lands in both lists.
      SyncChanges(
        folderChanges.filterNot { it.isPending },
        itemChanges.filterNot { it.isPending },
        folderChanges.filter { it.isDeleted },
        itemChanges.filter { it.isDeleted },
        pendingDeleted,
        remoteDeleted,
        pendingKept,
        remoteKept
      )
    }.warnOnError("DbSync::changes")

  override fun SyncChanges.syncDb(): DeferredEither<Failure, Unit> =
    DeferredEither.deferEither(Dispatchers.IO, DbErrorMapper) {
      // All removals, inserts, updates, renames and moves run in one transaction, so a failure
      // leaves neither the pending marks cleared nor anything marked synced.
      syncQueries.transaction {
        syncQueries.removeFolders(removedFolders.map { it.id })
        syncQueries.removeItems(deletedItems.map { it.id })
        syncQueries.insertFolders(addedFolders.map { it.id })
        syncQueries.insertItems(updatedItems.map { it.id })
        val pendingFolderNames = pendingFolders.map { it.name }
        syncQueries.updateFolders(pendingFolderNames)
        syncQueries.updateFolderEntries(pendingFolderNames)
        val pendingItemNames = pendingItems.map { it.name }
        syncQueries.updateItems(pendingItemNames)
        syncQueries.updateItemEntries(pendingItemNames)
        val renamedItemNames = renamedItems.map { it.name }
        syncQueries.renameItems(renamedItemNames)
        syncQueries.renameItemEntries(renamedItemNames)
        val movedItemNames = movedItems.map { it.name }
        syncQueries.moveItems(movedItemNames)
        syncQueries.moveItemEntries(movedItemNames)
        // Pending state is cleared and rows marked synced only after every change above is
        // applied; running these first would drop the pending entries the updates read.
        syncQueries.clearPending()
        syncQueries.markSynced()
      }
    }.warnOnError("DbSync::syncDb(changes=$this)")

  override fun saveLastLocalMd5(md5: Md5) = settingsPrefs.putString(LocalMd5Key, md5.value)

  override fun saveLastRemoteMd5(md5: Md5) = settingsPrefs.putString(RemoteMd5Key, md5.value)

  /**
   * A missing key yields null rather than an Md5 built from no value.
   */
  override fun lastLocalMd5() = settingsPrefs.getString(LocalMd5Key, null).map { it?.let { Md5(it) } }

  override fun lastRemoteMd5() = settingsPrefs.getString(RemoteMd5Key, null).map { it?.let { Md5(it) } }

  // Prepares the database file, then attaches it to the local connection as 'remoteDb'
  override fun attach(db: DbHandle): DeferredEither<Failure, Unit> =
    ensureDbVersionDeferred(getDbFile(db.path.value)).flatMap { file ->
      DeferredEither.deferEither(Dispatchers.IO, DbErrorMapper) {
        // The file's schema is forced to the current version before attaching, so queries against
        // 'remoteDb' see the expected tables.
        forceCreateOrMigrate(getDriver(db.path.value))
        // The '?1' parameter is bound to the prepared file's path; the 'remoteDb' alias is what
        // DETACH and any cross-database query refer to, so it must match in both places.
        localDriver.execute(null, "ATTACH DATABASE ?1 AS 'remoteDb'", 1) {
          bindString(1, file.toString())
        }
      }
    }.warnOnError("DbSync::attach(db=$db)")

  override fun detach(): DeferredEither<Failure, Unit> =
    DeferredEither.deferEither(Dispatchers.IO, DbErrorMapper) {
      localDriver.execute(null, "DETACH DATABASE 'remoteDb'", 0)
    }.warnOnError("DbSync::detach")

  override fun createEmptyDb(file: DbHandle): DeferredEither<Failure, Unit> =
    DeferredEither.deferEither(Dispatchers.IO, DbErrorMapper) {
      forceCreateOrMigrate(getDriver(file.path.value))
    }.warnOnError("DbSync::createEmptyDb(file=$file)")
}
