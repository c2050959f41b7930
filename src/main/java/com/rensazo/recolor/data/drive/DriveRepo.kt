/*
 * Defines a drive sync contract: implementers supply single-file primitives, and the default
 * methods compose them into batch operations. Batch methods that touch remote files first call
 * fetchRemoteInfos for the whole list. They then run one action per returned entry, combine the
 * results with sequence, and collapse them to Unit with replace. Each default operation is wrapped
 * in warnOnError with a label naming the method and its arguments.
 */
package com.rensazo.recolor.data.drive

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import com.rensazo.recolor.domain.util.functional.deferredeither.sequence
import com.rensazo.recolor.util.debug.warnOnError
import java.io.File
import kotlinx.coroutines.Dispatchers
import unnamed.ApiError as DriveError
import unnamed.DriveFile
import unnamed.DriveFileId
import unnamed.NotFoundError
import unnamed.RemoteFileInfo
import unnamed.UnknownError
import unnamed.md5

interface DriveRepo {
  val rootFolder: DriveFile
  val localRoot: DriveFile

  fun download2(fileId: String, to: DriveFile): DeferredEither<DriveError, Unit>
  fun deleteFile(fileId: String, name: String): DeferredEither<DriveError, Unit>
  /**
   * Because to defaults to from, uploadLocal sends each file to the same DriveFile it came from.
   */
  fun upload(from: DriveFile, to: DriveFile = from): DeferredEither<DriveError, Unit>
  fun fetchRemoteInfos(files: List<DriveFile>): DeferredEither<DriveError, Map<DriveFile, RemoteFileInfo>>
  /**
   * Maps a DriveFile to its local File; downloadIfNeeded checks the file's existence and checksum
   * through it, and deleteLocal deletes through it.
   */
  fun localFile(file: DriveFile): File

  // Skips the download when the local file already has the remote MD5 checksum.
  fun RemoteFileInfo.downloadIfNeeded(from: DriveFile, to: DriveFile = from): DeferredEither<DriveError, Unit?> =
    (if (localFile(from).exists() && localFile(from).md5() == md5Checksum) DeferredEither.right(null)
    else download2(id, to))
      .warnOnError("DriveRepo::downloadIfNeeded(info=$this, from=$from to=$to)")

  /**
   * A file absent from the fetched map becomes NotFoundError instead of a null value.
   */
  fun DriveFile.remoteInfo(): DeferredEither<DriveError, RemoteFileInfo> =
    fetchRemoteInfos(listOf(this))
      .flatMap { infos ->
        infos[this]?.let { DeferredEither.right(it) } ?: DeferredEither.left(NotFoundError)
      }
      .warnOnError("DriveRepo::remoteInfo(file=${key.name} type=$type)")

  fun uploadLocal(files: List<DriveFile>): DeferredEither<DriveError, Unit> =
    files.map { upload(it) }.sequence().replace(Unit)
      .warnOnError("DriveRepo::uploadLocal(files=$files)")

  /**
   * Only files present in the fetched map are visited, so a file with no remote info is silently
   * skipped rather than turned into NotFoundError as remoteInfo does.
   */
  fun downloadRemote(files: List<DriveFile>): DeferredEither<DriveError, Unit> =
    fetchRemoteInfos(files)
      .flatMap { infos ->
        infos.entries
          .map { (file, info) -> info.downloadIfNeeded(file) }
          .sequence()
          .replace(Unit)
      }
      .warnOnError("DriveRepo::downloadRemote(files=$files)")

  fun deleteLocal(files: List<DriveFile>): DeferredEither<DriveError, Unit> =
    DeferredEither.async(Dispatchers.IO, UnknownError) {
      for (f in files) {
        // The boolean returned by delete is ignored, and an exception is only printed, so one
        // failing file does not stop the remaining deletions.
        try {
          localFile(f).delete()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }.warnOnError("DriveRepo::deleteLocal(files=$files)")

  /**
   * A remote file is deleted by its id, so the infos are fetched first; files missing from the
   * returned map are not deleted.
   */
  fun deleteRemote(files: List<DriveFile>): DeferredEither<DriveError, Unit> =
    fetchRemoteInfos(files)
      .flatMap { infos ->
        infos.entries
          .map { (file, info) -> file to DriveFileId(info.id) }
          .map { (file, id) -> deleteFile(id.value, file.key.name) }
          .sequence()
          .replace(Unit)
      }
      .warnOnError("DriveRepo::deleteRemote(files=$files)")
}
