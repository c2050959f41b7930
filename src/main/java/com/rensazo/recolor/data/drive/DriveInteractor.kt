/*
 * Builds the DriveInteractor by delegation and holds sync helpers that flatten changed items and
 * pictures into one list of drive files, log the size of each change list, and hash a file with
 * any failure turned into an error value.
 */
package com.rensazo.recolor.data.drive

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.util.debug.warnOnError
import kotlinx.coroutines.Dispatchers
import java.io.File
import unnamed.DbSync
import unnamed.DriveFile
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LibraryItemFiles
import unnamed.Logger
import unnamed.PictureFiles
import unnamed.SyncChanges
import unnamed.UnexpectedError
import unnamed.computeMd5

fun createDriveInteractor(repo: DriveRepo, dbSync: DbSync, inAppBillingRepo: InAppBillingRepo): DriveInteractor =
  object : DriveInteractor, DriveRepo by repo, DbSync by dbSync {
    override val billingRepo: InAppBillingRepo = inAppBillingRepo
  }

/**
 * Item files come before picture files, in input order: two items and one picture give eight
 * files, the first item's three, then the second item's three, then the picture's two. Empty
 * inputs give an empty list.
 */
internal fun flattenChanges(itemChanges: List<LibraryItemFiles>, pictureChanges: List<PictureFiles>): List<DriveFile> {
  val result = mutableListOf<DriveFile>()

  itemChanges.forEach { (first, second, third) ->
    result.add(first)
    result.add(second)
    result.add(third)
  }
  pictureChanges.forEach { (first, second) ->
    result.add(first)
    result.add(second)
  }

  return result
}

internal fun logSyncStats(changes: SyncChanges) {
  Logger.log("Drive sync just started ...")
  Logger.log("# of local Library items added ${changes.localItemsAdded.size}")
  Logger.log("# of local Pictures added ${changes.localPicturesAdded.size}")
  Logger.log("# of local Library items deleted ${changes.localItemsDeleted.size}")
  Logger.log("# of local Library items updated ${changes.localItemsUpdated.size}")
  Logger.log("# of remote Library items added ${changes.remoteItemsAdded.size}")
  Logger.log("# of remote Pictures added ${changes.remotePicturesAdded.size}")
  Logger.log("# of remote Library items deleted ${changes.remoteItemsDeleted.size}")
  Logger.log("# of remote Library items updated ${changes.remoteItemsUpdated.size} ")
}

internal fun safeMd5(file: File) =
  DeferredEither.async(Dispatchers.Unconfined, UnexpectedError) {
    computeMd5(file)
  }.warnOnError("DriveInteractor::safeMd5(file=$file)")
