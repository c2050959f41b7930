package com.rensazo.recolor.data.drive

import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchCaseWith
import com.rensazo.recolor.domain.util.functional.deferredeither.finally
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.hk.map
import com.rensazo.recolor.util.debug.warnOnError
import unnamed.BillingRepo
import unnamed.DbSync
import unnamed.RemoteFileMissing
import unnamed.RemoteFolderMissing
import unnamed.SubscriptionCheckFailed
import unnamed.SyncChanges
import unnamed.conflictIds
import unnamed.ids
import unnamed.removed
import unnamed.updated

interface DriveInteractor : DriveRepo, DbSync {
  fun getBillingClient(): BillingRepo

  fun SyncChanges.deleteLocal3() =
    warnOnError(deleteLocal2(remoteConflicts.removed + combine(remoteDeletions.map { it.id }, remoteConflicts.conflictIds)), "DriveInteractor::deleteLocal(changes=$this)")

  fun SyncChanges.uploadLocal3() =
    warnOnError(uploadLocal2(combine(localAdditions.ids, localUpdates.updated + localConflicts.updated)), "DriveInteractor::uploadLocal(changes=$this)")

  fun downloadRemoteDb() = warnOnError(
    DeferredEither {
      val (lastLocal, currentLocal) = map(lastLocalVersion(), fileVersion(localFile(rootFolder()))) { first, second -> Pair(first, second) }.bind()
      val (lastRemote, remoteDb) = map(lastRemoteVersion(), remoteInfo2(rootFolder())) { first, second -> Pair(first, second) }.bind()

      // neither copy changed since the versions were stored: nothing to download
      if (lastLocal == currentLocal && lastRemote == remoteDb.version) {
        just(null)
      } else {
        downloadIfNeeded2(remoteDb.id, localRoot())
      }
    }.catchCaseWith(RemoteFileMissing, RemoteFolderMissing) {
      // With no remote file or folder, a fresh local database is created and its file is used as
      // the sync database.
      createDb(localRoot()).map { localFile(localRoot()) }
    },
    "DriveInteractor::downloadRemoteDb"
  )

  fun SyncChanges.deleteRemote3() =
    warnOnError(deleteRemote2(localConflicts.removed + combine(localDeletions.map { it.id }, localConflicts.conflictIds)), "DriveInteractor::deleteRemote(changes=$this)")

  /**
   * Sync is a chain of DeferredEither steps; any bound failure ends the chain and later steps do
   * not run.
   */
  fun sync() = DeferredEither {
    // A failed subscription check becomes SubscriptionCheckFailed and aborts the sync, unlike a
    // confirmed lack of subscription, which ends it successfully.
    val isSubscribed = hasAnySubscription(getBillingClient()).replaceError(SubscriptionCheckFailed).bindValue()

    if (!isSubscribed) {
      return@DeferredEither just(Unit)
    }

    val dbFile = downloadRemoteDb().bind()

    // A null result means neither copy of the database changed since the last sync, so there is
    // nothing to merge.
    if (dbFile == null) {
      return@DeferredEither just(Unit)
    }

    prepareDb(localRoot()).bind()

    fetchRemoteInfos()
      .flatMap { changes ->
        logSyncSummary(changes)
        changes.downloadRemote3().bind()
        // Merging follows the downloads so that remote rows are already present locally; the
        // changes are passed on unchanged.
        mergeChanges(changes).mapTo(changes)
      }
      .finally { releaseDb() }
      .flatMap { changes ->
        changes.deleteLocal3().bind()
        changes.uploadLocal3().bind()
        uploadDb(localRoot(), rootFolder()).bind()
        // Versions are stored only after the upload succeeds, so the next sync compares against
        // what was just written.
        setLastRemoteVersion(fileVersion(localFile(localRoot())).bind()).bind()
        setLastLocalVersion(fileVersion(localFile(rootFolder())).bind()).bind()

        // A failure to delete the local copy is only logged and does not fail the sync.
        try {
          localFile(localRoot()).delete()
        } catch (e: Exception) {
          e.printStackTrace()
        }

        changes.deleteRemote3()
      }
  }

  fun SyncChanges.downloadRemote3() =
    warnOnError(downloadRemote2(combine(remoteAdditions.ids, remoteUpdates.updated + remoteConflicts.updated)), "DriveInteractor::downloadRemote(changes=$this)")
}
