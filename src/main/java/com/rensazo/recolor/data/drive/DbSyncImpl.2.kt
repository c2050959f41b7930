/*
 * Finds and merges the differences between the local database and a second database file, which is
 * reached on the local connection under the alias 'remoteDb'. changes runs four change queries and
 * sorts their rows into one SyncChanges. syncDb, an extension on that value, writes those changes
 * to both sides through SyncQueries. attach prepares a file and adds it to the local connection,
 * detach removes it, and createEmptyDb only builds a schema in a file. The last local and remote
 * Md5 values are stored in the settings prefs under two keys.
 */
package com.rensazo.recolor.data.drive

import com.rensazo.recolor.data.data.db.asList
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putString
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fix
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.hk.map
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
import com.squareup.sqldelight.db.SqlDriver
import unnamed.SyncChanges
import unnamed.SyncQueries
import unnamed.libraryChange
import unnamed.pictureChange

internal class DbSyncImpl(
  private val localDriver: SqlDriver,
  private val syncQueries: SyncQueries,
  private val settingsPrefs: Prefs,
  private val getDbFile: (String) -> File,
  private val getDriver: (String) -> SqlDriver
) : DbSync {
  /**
   * The map lambda gets the four query results in the order listed: local library, remote library,
   * local pictures, remote pictures.
   */
  override fun changes(): DeferredEither<Failure, SyncChanges> =
    DeferredEither<Failure>().map(
      syncQueries.queryLocalLibraryChanges(::libraryChange).asList(),
      syncQueries.queryRemoteLibraryChanges(::libraryChange).asList(),
      syncQueries.queryLocalPictureChanges(::pictureChange).asList(),
      syncQueries.queryRemotePictureChanges(::pictureChange).asList()
    ) { folders, items, pending, remote ->
      val folderChanges = normalizeLibraryChanges(folders)
      // Both library lists pass through the same normalizeLibraryChanges before any filtering.
      val itemChanges = normalizeLibraryChanges(items)
      // Pictures already on the other side (updates) and new ones are split once here so each list
      // feeds exactly one field of SyncChanges.
      val (pendingUpdated, pendingAdded) = pending.partition { it.existsInTarget }
      // For example, three remote rows flagged true, false, true give remoteUpdated two rows and
      // remoteAdded one.
      val (remoteUpdated, remoteAdded) = remote.partition { it.existsInTarget }

      // Arguments are positional. Library entries flagged isPending are dropped from the first two
      // lists, and only isDeleted entries reach the next two. An entry that is both not pending
      // and deleted therefore appears in both.
      SyncChanges(
        folderChanges.filterNot { it.isPending },
        itemChanges.filterNot { it.isPending },
        folderChanges.filter { it.isDeleted },
        itemChanges.filter { it.isDeleted },
        pendingUpdated,
        remoteUpdated,
        pendingAdded,
        remoteAdded
      )
    }.fix.warnOnError("DbSync::changes")

  override fun SyncChanges.syncDb(): DeferredEither<Failure, Unit> =
    DeferredEither.asyncWithError(Dispatchers.IO, DbErrorMapper) {
      // All picture, scan and unlock changes run in one transaction, so a failure leaves neither
      // database half synced.
      syncQueries.transaction {
        // Picture queries take ids, while the library queries below take names.
        syncQueries.updateRemotePictures(localItemsUpdated.map { it.id })
        syncQueries.updateLocalPictures(remoteItemsUpdated.map { it.id })
        syncQueries.insertNewRemotePictures(localPicturesAdded.map { it.id })
        syncQueries.insertNewLocalPictures(remotePicturesAdded.map { it.id })
        // Each name list is built once and given to both the items query and the resources query,
        // so both tables get the same set of names.
        val localAddedNames = localItemsAdded.map { it.name }
        syncQueries.insertNewRemoteLibraryItems(localAddedNames)
        syncQueries.insertNewRemoteLibraryResources(localAddedNames)
        val remoteAddedNames = remoteItemsAdded.map { it.name }
        syncQueries.insertNewLocalLibraryItems(remoteAddedNames)
        syncQueries.insertNewLocalLibraryResources(remoteAddedNames)
        // Deletions follow the inserts, so an item both new and deleted lands deleted.
        val localDeletedNames = localItemsDeleted.map { it.name }
        syncQueries.deleteRemoteLibraryItems(localDeletedNames)
        syncQueries.deleteRemoteLibraryResources(localDeletedNames)
        val remoteDeletedNames = remoteItemsDeleted.map { it.name }
        syncQueries.deleteLocalLibraryItems(remoteDeletedNames)
        syncQueries.deleteLocalLibraryResources(remoteDeletedNames)
        // Unlocks go both ways, the newer one winning.
        syncQueries.updateLocalUnlocks()
        syncQueries.updateRemoteUnlocks()
      }
    }.warnOnError("DbSync::syncDb(changes=$this)")

  /**
   * Only md5.value is stored, as a plain string under a fixed key.
   */
  override fun saveLastLocalMd5(md5: Md5) = settingsPrefs.putString(LocalMd5Key, md5.value)

  override fun saveLastRemoteMd5(md5: Md5) = settingsPrefs.putString(RemoteMd5Key, md5.value)

  /**
   * With a null default, a key that was never saved yields null instead of an Md5.
   */
  override fun lastLocalMd5() = settingsPrefs.getString(LocalMd5Key, null).map { it?.let { Md5(it) } }

  override fun lastRemoteMd5() = settingsPrefs.getString(RemoteMd5Key, null).map { it?.let { Md5(it) } }

  // Prepares the database file, then attaches it to the local connection as 'remoteDb'
  override fun attach(db: DbHandle): DeferredEither<Failure, Unit> =
    ensureDbVersion(getDbFile(db.path.value)).flatMap { file ->
      DeferredEither.asyncWithError(Dispatchers.IO, DbErrorMapper) {
        // A separate driver opened on the file creates or migrates its schema before the file is
        // attached.
        forceCreateOrMigrate(getDriver(db.path.value))
        // The file path is bound as parameter ?1, and the declared count is 1.
        localDriver.execute(null, "ATTACH DATABASE ?1 AS 'remoteDb'", 1) {
          bindString(1, file.toString())
        }
      }
    }.warnOnError("DbSync::attach(db=$db)")

  override fun detach(): DeferredEither<Failure, Unit> =
    DeferredEither.asyncWithError(Dispatchers.IO, DbErrorMapper) {
      // Runs on the same localDriver that attach used, with no bound parameters.
      localDriver.execute(null, "DETACH DATABASE 'remoteDb'", 0)
    }.warnOnError("DbSync::detach")

  override fun createEmptyDb(file: DbHandle): DeferredEither<Failure, Unit> =
    DeferredEither.asyncWithError(Dispatchers.IO, DbErrorMapper) {
      // Unlike attach, this skips ensureDbVersion and leaves the file unattached.
      forceCreateOrMigrate(getDriver(file.path.value))
    }.warnOnError("DbSync::createEmptyDb(file=$file)")
}
