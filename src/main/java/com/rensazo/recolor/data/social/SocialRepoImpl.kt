package com.rensazo.recolor.data.social

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import unnamed.AuthRepo
import unnamed.EventPrefKeys
import unnamed.Kleisli
import unnamed.Page
import com.rensazo.recolor.data.social.SocialRepo
import unnamed.SocialService
import unnamed.kleisli

internal class SocialRepoImpl(
  private val socialService: SocialService,
  private val authInteractor: AuthRepo,
  private val eventPrefs: Prefs
) : SocialRepo {

  /**
   * The key is the page cursor; null requests the first page.
   */
  override fun feed(): Kleisli<String?, DeferredEither<AppError, Page<String, Post>>> = kleisli { maybeKey ->
    authInteractor.userContext().toDeferredEither()
      .flatMap { context -> socialService.feed(context.token, context.userId, maybeKey) }
  }

  override fun activity(markAsRead: Boolean): Kleisli<String?, DeferredEither<AppError, Page<String, GalleryNotification>>> =
    kleisli { key ->
      DeferredEither.binding {
        // A missing user context fails the page before any service call or pref read.
        val context = authInteractor.userContext().toDeferredEither().bind()
        val page = socialService.events(context.token, context.userId, key).bind()
        // Read before the write below, so every item on this page is compared with the previous
        // last-seen value; reading after marking would flag nothing as new. A missing entry
        // defaults to 0, marking every event new.
        val lastSeen = eventPrefs.getLong(EventPrefKeys.LAST_SEEN, 0L).bind()

        if (markAsRead) {
          // Stores the first item's timestamp as last seen; an empty page leaves it unchanged. Its
          // result is not bound, so a failed write does not fail the page.
          page.items.firstOrNull()?.let { eventPrefs.putLong(EventPrefKeys.LAST_SEEN, it.timestamp) }
        }

        // Notifications newer than the stored last-seen timestamp are flagged as new.
        pure(Page(page.key, page.items.map { e -> e.copy(isNew = e.timestamp > lastSeen) }))
      }
    }
}
