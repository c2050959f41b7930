package unnamed

import com.rensazo.recolor.data.retention.RetentionRepo

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.retention.UnlockRepo
import java.io.File
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * What createPromotedContentRepo builds the content popups' repo from.
 */
class PromotedContentRepoContext(
  val apiContext: ApiContext,
  val remoteConfigRepo: RemoteConfigRepo,
  val billingRepo: InAppBillingRepo,
  val eventPrefs: Prefs,
  val settingsRepo: SettingsRepo
)

/**
 * What createUserContentInteractor builds the publishing of posts and comments from.
 */
class PublishingContext(
  val apiContext: ApiContext,
  val authInteractor: AuthInteractor,
  val billingRepo: InAppBillingRepo,
  val coloredPicturesRepo: ColoredPicturesRepo
)

/**
 * What createUserManagementInteractor builds the moderation status checks from.
 */
class UserManagementContext(
  val apiContext: ApiContext,
  val authInteractor: AuthInteractor,
  val eventPrefs: Prefs
)

/**
 * What createLibraryRepo builds the library repo from; scanDir holds the scanned pictures.
 */
class LibraryRepoContext(
  val unlockRepo: UnlockRepo,
  val settingsRepo: SettingsRepo,
  val retentionRepo: RetentionRepo,
  val coloredPicturesRepo: ColoredPicturesRepo,
  val remoteConfigRepo: RemoteConfigRepo,
  val apiContext: ApiContext,
  val database: AppDatabase,
  val eventPrefs: Prefs,
  val billingRepo: InAppBillingRepo,
  val scanDir: File
)
