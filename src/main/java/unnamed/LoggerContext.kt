package unnamed

import com.rensazo.recolor.data.retention.RetentionMetricsRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.auth.AuthInteractor

/**
 * What the analytics logger reads its user properties from (RecolorApplication builds one).
 */
class LoggerContext(
  val authInteractor: AuthInteractor,
  val settingsRepo: SettingsRepo,
  val retentionMetricsRepo: RetentionMetricsRepo,
  val coloredPicturesMetricsRepo: ColoredPicturesMetricsRepo,
  val unlockMetricsRepo: UnlockMetricsRepo,
  val libraryMetricsRepo: LibraryMetricsRepo
)
