package unnamed

/** The settings screen's backup row (SettingsPresenter.driveSettings). */
data class DriveSettings(
  val lastBackup: Long? = null,
  val isAutoBackupEnabled: Boolean = false,
  val isBackupRunning: Boolean = false,
  val isSignedIn: Boolean
)

/** Logged by the settings screen's backup rows. */
object BackupInProgressEvent
data class BackupToggleEvent(val enabled: Boolean, val isSubscriber: Boolean)
