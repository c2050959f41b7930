/*
 * Declares the types the Drive sync shares. DriveContext holds the Drive client together with the
 * local database name, the picture and scan directories, and a function from a String to the
 * database File. The file also defines the three remote folders, file keys and ids, and the
 * scheduler interface that stores the enabled flag and last sync time and schedules the job.
 */
package unnamed

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File

/** What the Drive repo works with (app/drive/DriveKt.createDrive). */
class DriveContext(
  val drive: Drive,
  val databaseName: String,
  val picturesDir: File,
  val scanDir: File,
  val databasePath: (String) -> File
)

/** The signed-in Google account's OAuth credential for the Drive client. */
typealias DriveCredential = GoogleAccountCredential

/** The Drive folders the sync keeps its files in, and a file in one of them. */
class DriveId {
  enum class Folder { Database, Picture, Scan }
}

/** key: the file's path under its folder's local directory; on Drive it goes by key.name. */
data class DriveFile(val key: File, val type: DriveId.Folder)

data class DriveFileId(val value: String)

/**
 * md5Checksum is nullable, so a remote file may carry no checksum to compare.
 */
data class RemoteFileInfo(val id: String, val md5Checksum: String?)

class FileName(private val value: String) {
  /**
   * Calling the instance as fileName() yields the wrapped string.
   */
  operator fun invoke(): String = value
}

/** Turns the Drive sync on and off and schedules its job (app/drive/DriveSyncJobSchedulerImpl). */
interface DriveSyncScheduler {
  fun getSyncEnabledPref(): DeferredEither<Throwable, Boolean>
  fun setLastSyncTime(value: Long): DeferredEither<Throwable, Unit>
  fun getLastSyncTime(): DeferredEither<Throwable, Long>
  fun setEnabled(value: Boolean): DeferredEither<Throwable, Unit>
  fun isSyncEnabled(): DeferredEither<Any, Boolean?>
  fun isSyncJobScheduled(): Boolean
  fun scheduleSyncJob()
}
