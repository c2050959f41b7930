/*
 * Defines the database side of the Drive sync. This includes the change set found by comparing the
 * app's database with an attached copy, the file descriptions each change carries, the MD5
 * fingerprints of both files and the sync's failure types. The query mappers turn SyncQueries rows
 * into LibraryChange and PictureChange values and turn the numeric existsInTarget column into a
 * Boolean, where any non-zero value is true. Every interface method returns a DeferredEither; the
 * MD5 store and load methods use Nothing as the error type, so they cannot end in a Failure.
 */
package unnamed

import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import java.security.MessageDigest

/**
 * The database side of the Drive sync (data/drive/DbSyncImpl): the changes between the app's
 * database and a copy attached as 'remoteDb', applying them to both, and the MD5s of both files at
 * the last sync.
 */
interface DbSync {
  fun changes(): DeferredEither<Failure, SyncChanges>
  /**
   * Declared as an extension inside the interface, so it can only be called with a DbSync in
   * scope, e.g. inside with(dbSync) { changes.syncDb() }.
   */
  fun SyncChanges.syncDb(): DeferredEither<Failure, Unit>
  /**
   * Nothing as the error type means the result can only be a success.
   */
  fun saveLastLocalMd5(md5: Md5): DeferredEither<Nothing, Unit>
  fun saveLastRemoteMd5(md5: Md5): DeferredEither<Nothing, Unit>
  /**
   * Md5? so an unset value comes back as null rather than as an error.
   */
  fun lastLocalMd5(): DeferredEither<Nothing, Md5?>
  fun lastRemoteMd5(): DeferredEither<Nothing, Md5?>
  fun attach(db: DbHandle): DeferredEither<Failure, Unit>
  fun detach(): DeferredEither<Failure, Unit>
  fun createEmptyDb(file: DbHandle): DeferredEither<Failure, Unit>
}

/** Local (app database) and remote (attached copy) changes, each to be applied on the other side. */
data class SyncChanges(
  val localItemsAdded: List<LibraryChange>,
  val remoteItemsAdded: List<LibraryChange>,
  val localItemsDeleted: List<LibraryChange>,
  val remoteItemsDeleted: List<LibraryChange>,
  val localItemsUpdated: List<PictureChange>,
  val remoteItemsUpdated: List<PictureChange>,
  val localPicturesAdded: List<PictureChange>,
  val remotePicturesAdded: List<PictureChange>
)

/** isPending: the scan already stands on the other side, so only its deletion is left to sync. */
data class LibraryChange(val name: LibraryItemName, val isDeleted: Boolean, val isPending: Boolean, val files: LibraryItemFiles)

/**
 * A plain class, so two changes are equal only if they are the same object; its ByteArray id would
 * compare by reference even in a data class.
 */
class PictureChange(val id: ByteArray, val isDeleted: Boolean, val existsInTarget: Boolean, val files: PictureFiles)

data class LibraryItemFiles(val thumbnail: DriveFile, val art: DriveFile, val index: DriveFile)

data class PictureFiles(val document: DriveFile, val thumbnail: DriveFile)

/**
 * Both kinds of path land in the Scan folder; an imported item uses its name as the file, a
 * Recolor item its path.
 */
private fun LibraryPath.driveFile() = when (this) {
  is LibraryPath.Imported -> DriveFile(File(name.value), DriveId.Folder.Scan)
  is LibraryPath.Recolor -> DriveFile(File(path.value), DriveId.Folder.Scan)
}

/** Mapper of SyncQueries' library change queries. */
fun libraryChange(itemName: LibraryItemName, isDeleted: Boolean, existsInTarget: Long, thumbnail: LibraryPath, art: LibraryPath, index: LibraryPath) =
  LibraryChange(itemName, isDeleted, existsInTarget != 0L, LibraryItemFiles(thumbnail.driveFile(), art.driveFile(), index.driveFile()))

/** Mapper of SyncQueries' picture change queries (the target's own thumbnail is not synced). */
fun pictureChange(uuid: ByteArray, isDeleted: Boolean, existsInTarget: Long, documentPath: FilePath, thumbnailPath: ThumbnailPath, targetThumbnail: ThumbnailPath?) =
  PictureChange(uuid, isDeleted, existsInTarget != 0L,
    PictureFiles(DriveFile(File(documentPath.value), DriveId.Folder.Picture), DriveFile(File(thumbnailPath.value), DriveId.Folder.Picture)))

/** A database file by its name in the app's databases folder. */
data class DbHandle(val path: FilePath)

data class Md5(val value: String)

/** Lower-case hex, as Drive gives md5Checksum. */
fun File.md5(): String =
  inputStream().use { input ->
    val digest = MessageDigest.getInstance("MD5")
    // Reads in 8192-byte chunks so a large database file is never held in memory at once; read
    // returns -1 at the end of the stream, which ends the loop.
    val buffer = ByteArray(8192)
    while (true) {
      val n = input.read(buffer)
      if (n < 0) break
      digest.update(buffer, 0, n)
    }
    // Each byte is formatted as two lower-case hex digits, with negative bytes taken as unsigned:
    // -1 gives "ff" and 10 gives "0a", so the 16-byte digest yields 32 characters.
    digest.digest().joinToString("") { "%02x".format(it) }
  }

/**
 * Reads the whole file on the calling thread, so callers choose where this runs.
 */
fun computeMd5(file: File) = Md5(file.md5())

/**
 * The local and remote fingerprints are kept under different keys, so saving one never overwrites
 * the other.
 */
val LocalMd5Key = Pref<String>("driveLastLocalMd5")
val RemoteMd5Key = Pref<String>("driveLastRemoteMd5")
/** The same setting as SyncEnabledKey: the scheduler writes it through setEnabled and shows it through getSyncEnabledPref. */
val SyncPrefKey = Pref<Boolean>("driveSyncEnabled")
val SyncEnabledKey = Pref<Boolean>("driveSyncEnabled")
val LastSyncTimeKey = Pref<Long>("driveLastSyncTime")

/** Failures of the Drive sync. */
sealed class Failure
/**
 * The only Failure DbErrorMapper ever returns.
 */
object UnexpectedError : Failure()
/** The database copy was written by a newer schema than this build knows. */
object DbTooNewError : Failure()
object SubscriptionCheckFailed : Failure()
/** The app holds no Drive interactor (Drive is not set up or sync was disabled). */
object DriveUnavailable : Failure()

/**
 * Failures reported by the Drive API, grouped under one type so a when can handle them apart from
 * the database failures above.
 */
sealed class ApiError : Failure()
object UserRecoverableError : ApiError()
object NotFoundError : ApiError()
object RateLimitError : ApiError()
object UnknownError : ApiError()

/**
 * Maps every throwable to UnexpectedError, dropping its type and message: an IOException and an
 * SQLiteException both become UnexpectedError.
 */
object DbErrorMapper : (Throwable) -> Failure {
  override fun invoke(p1: Throwable): Failure = UnexpectedError
}
