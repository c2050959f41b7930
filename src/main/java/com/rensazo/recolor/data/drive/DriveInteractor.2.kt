/*
 * Syncs a local database file and its picture files with a remote drive folder, but only for
 * subscribed users. sync downloads the remote database only when either stored checksum no longer
 * matches, then attaches it. While it is attached, sync computes the changes, downloads remote
 * files and merges the databases, and detaches even on failure. It then deletes and uploads local
 * files, uploads the database, stores both checksums, removes the local copy and finally deletes
 * remote files.
 */
package com.rensazo.recolor.data.drive

import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchCaseWith
import com.rensazo.recolor.domain.util.functional.deferredeither.finally
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.hk.map
import com.rensazo.recolor.util.debug.warnOnError
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.DbHandle
import unnamed.DbSync
import unnamed.Failure
import unnamed.FilePath
import unnamed.Md5
import unnamed.NotFoundError
import unnamed.SubscriptionCheckFailed
import unnamed.SyncChanges
interface DriveInteractor : DriveRepo, DbSync {
  val billingRepo: InAppBillingRepo

  /**
   * Remotely deleted items map to local deletions; only their files are flattened, so the second
   * list is empty.
   */
  fun SyncChanges.deleteLocal3() =
    deleteLocal(flattenChanges(remoteItemsDeleted.map { it.files }, emptyList())).warnOnError("DriveInteractor::deleteLocal(changes=$this)")

  fun SyncChanges.uploadLocal3() =
    uploadLocal(flattenChanges(localItemsAdded.map { it.files }, (localPicturesAdded + localItemsUpdated).filterNot { it.isDeleted }.map { it.files })).warnOnError("DriveInteractor::uploadLocal(changes=$this)")

  fun downloadRemoteDb() =
    DeferredEither<Failure, Any?> {
      // Both checksums are read together, so a failure in either aborts the download check with
      // that error.
      val (lastLocal, currentLocal) = map(lastLocalMd5(), safeMd5(localFile(rootFolder))) { first, second -> Pair(first, second) }.bind()
      val (lastRemote, remoteDb) = map(lastRemoteMd5(), rootFolder.remoteInfo()) { first, second -> Pair(first, second) }.bind()

      // neither copy changed since the versions were stored: nothing to download
      if (lastLocal == currentLocal && lastRemote == Md5(remoteDb.md5Checksum.orEmpty())) {
        // A null result tells sync that nothing changed and it can stop early.
        pure(null)
      } else {
        download2(remoteDb.id, localRoot)
      }
    }.catchCaseWith(NotFoundError) {
      // With no remote database, an empty one is created locally and its file returned, so sync
      // goes on with a fresh database.
      createEmptyDb(DbHandle(FilePath(localRoot.key.path))).map { localFile(localRoot) }
    }.warnOnError("DriveInteractor::downloadRemoteDb")

  fun SyncChanges.deleteRemote3() =
    deleteRemote(flattenChanges(localItemsDeleted.map { it.files }, emptyList())).warnOnError("DriveInteractor::deleteRemote(changes=$this)")

  fun sync() = DeferredEither<Failure, Unit> {
    // Any error from the billing check becomes SubscriptionCheckFailed and aborts the sync.
    val isSubscribed = billingRepo.hasAnySubscription().replaceError(SubscriptionCheckFailed).bind()

    if (!isSubscribed) {
      return@DeferredEither pure(Unit)
    }

    val dbFile = downloadRemoteDb().bind()

    if (dbFile == null) {
      return@DeferredEither pure(Unit)
    }

    attach(DbHandle(FilePath(localRoot.key.path))).bind()

    // The finally step detaches the database whether the downloads and merge succeed or fail.
    val changes = changes()
      .flatMap { changes ->
        logSyncStats(changes)
        // Merging follows the downloads so that the files of remote rows are already present
        // locally; the changes are passed on unchanged.
        changes.downloadRemote3().flatMap { changes.syncDb() }.replace(changes)
      }
      .finally { detach() }
      .bind()
        changes.deleteLocal3().bind()
        changes.uploadLocal3().bind()
        upload(localRoot, rootFolder).bind()
        // The checksums are stored after the upload, so the next downloadRemoteDb can skip an
        // unchanged database.
        saveLastRemoteMd5(safeMd5(localFile(localRoot)).bind()).bind()
        saveLastLocalMd5(safeMd5(localFile(rootFolder)).bind()).bind()

        // A failed delete of the local copy is only printed and does not fail the sync.
        try {
          localFile(localRoot).delete()
        } catch (e: Exception) {
          e.printStackTrace()
        }

        // Remote deletions come last, after the merged database has been uploaded.
        changes.deleteRemote3()
  }

  fun SyncChanges.downloadRemote3() =
    downloadRemote(flattenChanges(remoteItemsAdded.map { it.files }, (remotePicturesAdded + remoteItemsUpdated).filterNot { it.isDeleted }.map { it.files })).warnOnError("DriveInteractor::downloadRemote(changes=$this)")
}
