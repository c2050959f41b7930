package com.rensazo.recolor.data.social

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.keyed.KeyedData
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.social.SocialRepo
import kotlinx.coroutines.Dispatchers.Unconfined
import unnamed.EventPrefKeys

internal class SocialRepoImpl(
  private val socialService: SocialRetrofitService,
  private val authInteractor: AuthInteractor,
  private val eventPrefs: Prefs
) : SocialRepo {

  /**
   * The key is the page cursor; null requests the first page.
   */
  override fun feed(): DataSource<AppError, Post> = KeyedDataSource<String, AppError, Post>(Unconfined) { maybeKey: String? ->
    authInteractor.currentUser().fromEither()
      .flatMap { context -> socialService.feed(context.token, context.userId, maybeKey) }
  }

  override fun activity(markAsRead: Boolean): DataSource<AppError, GalleryNotification> {
    // The last-seen value read at the first page, which the later pages compare with too.
    var firstPageLastSeen = 0L
    return KeyedDataSource<String, AppError, GalleryNotification>(Unconfined) { key: String? ->
      DeferredEither<AppError, KeyedData<String, GalleryNotification>> {
        // A missing user context fails the page before any service call or pref read.
        val context = authInteractor.currentUser().fromEither().bind()
        val page = socialService.activity(context.token, context.userId, key).bind()
        // Read before the write below, so every item on this page is compared with the previous
        // last-seen value; reading after marking would flag nothing as new. A missing entry
        // defaults to 0, marking every event new.
        val lastSeen = if (key == null) eventPrefs.getLong(EventPrefKeys.LAST_SEEN, 0L).bind().also { firstPageLastSeen = it }
          else firstPageLastSeen

        if (markAsRead && key == null) {
          // Stores the first page's first (newest) item's timestamp as last seen; an empty page
          // leaves it unchanged. Its result is not bound, so a failed write does not fail the page.
          page.data.firstOrNull()?.let { eventPrefs.putLong(EventPrefKeys.LAST_SEEN, it.timestamp) }
        }

        // Notifications newer than the stored last-seen timestamp are flagged as new.
        pure(page.map { e -> e.copy(isNew = e.timestamp > lastSeen) })
      }
    }
  }

  /**
   * Notifications up to untilMillis count as seen from now on.
   */
  override fun markAsDisplayed(untilMillis: Long): DeferredEither<AppError, Unit> =
    eventPrefs.putLong(EventPrefKeys.LAST_SEEN, untilMillis)
}
