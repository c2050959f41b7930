package unnamed

/** The settings screen's backup row (SettingsPresenter.driveSettings). */
data class DriveSettings(
  val lastBackup: Long? = null,
  val isAutoBackupEnabled: Boolean = false,
  val isBackupRunning: Boolean = false,
  val isSignedIn: Boolean
)
