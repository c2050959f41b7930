/*
 * Fetches promoted and permanent content from a remote service and keeps per-item and per-popup
 * state in event preferences. Each fetch reads the notification setting, gets an API key through
 * remote config, checks subscription state, calls one of two channels, and then drops the item if
 * its id was invalidated. The other methods write and read flags and timestamps that decide
 * whether content or popups appear again.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.remoteconfig.withApiKey
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.OfferPopupKey
import unnamed.PermanentContentKey
import unnamed.PopupThrottleKey
import unnamed.PromotedContentKey
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.data.settings.SettingsRepo

internal class PromotedContentRepoImpl(
  private val retrofit: PromotedContentRetrofitService,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val billingRepo: InAppBillingRepo,
  private val eventPrefs: Prefs,
  private val settingsRepo: SettingsRepo
): PromotedContentRepo {
  /**
   * Keeps the content unless its permanent flag was set to false; an id that was never stored
   * defaults to true and passes.
   */
  private fun filterPermanentContent(promotedContent: PromotedContent)
      : DeferredEither<AppError, PromotedContent?> =
      DeferredEither<AppError, PromotedContent?> {
        pure(
          if (eventPrefs.getBoolean(PermanentContentKey(promotedContent.id), true).bind()) promotedContent
          else null
        )
      }

  /**
   * Same rule as the permanent filter, but it uses the promoted key, so the two kinds are
   * invalidated separately.
   */
  private fun filterPromotedContent(promotedContent: PromotedContent)
      : DeferredEither<AppError, PromotedContent?> =
      DeferredEither<AppError, PromotedContent?> {
        pure(
          if (eventPrefs.getBoolean(PromotedContentKey(promotedContent.id), true).bind()) promotedContent
          else null
        )
      }

  private fun <T> filterRemoteConfig(
    f: (String) -> DeferredEither<AppError, T>
  ): DeferredEither<AppError, T> =
      remoteConfigRepo.withApiKey(f)

  // A failed subscription check counts as no subscription.
  private fun <T> hasSubscription(f: (Boolean) -> DeferredEither<AppError, T>)
      : DeferredEither<AppError, T> =
      DeferredEither<AppError, T> {
        // Any billing error is first mapped to UnexpectedError and then recovered as false, so f
        // always runs.
        f(
          billingRepo.hasAnySubscription().replaceError(UnexpectedError).catchWith { DeferredEither.right(false) }.bind()
        )
      }

  override fun getPromotedContent(): DeferredEither<AppError, PromotedContent?> =
      DeferredEither<AppError, PromotedContent?> {
        // If the setting cannot be read, notifications count as enabled.
        val isNotificationEnabled = settingsRepo.notifications.catchWith { DeferredEither.right(true) }.bind()
        // The nesting fixes the order: the API key comes first, then the subscription check, then
        // the network call.
        val content = filterRemoteConfig { apiKey ->
          hasSubscription { purchased ->
            retrofit.primaryChannel(apiKey, purchased, isNotificationEnabled)
          }
        }.bind()
        filterPromotedContent(content)
      }

  override fun getPermanentContent(): DeferredEither<AppError, PromotedContent?> =
      DeferredEither<AppError, PromotedContent?> {
        val isNotificationEnabled = settingsRepo.notifications.catchWith { DeferredEither.right(true) }.bind()
        val content = filterRemoteConfig { apiKey ->
          hasSubscription { purchased ->
            retrofit.secondaryChannel(apiKey, purchased, isNotificationEnabled)
          }
        }.bind()
        filterPermanentContent(content)
      }

  /**
   * Writing false makes filterPermanentContent return null for this id on every later fetch.
   */
  override fun invalidatePermanentContent(id: Int): DeferredEither<AppError, Unit> =
      DeferredEither<AppError, Unit> {
        eventPrefs.putBoolean(PermanentContentKey(id), false)
      }

  override fun invalidatePromotedContent(id: Int): DeferredEither<AppError, Unit> =
      DeferredEither<AppError, Unit> {
        eventPrefs.putBoolean(PromotedContentKey(id), false)
      }

  override fun setPopupThrottleTimestamp(): DeferredEither<AppError, Unit> =
      DeferredEither<AppError, Unit> {
        // The stored time is what shouldThrottlePopup measures against.
        eventPrefs.putLong(PopupThrottleKey, System.currentTimeMillis())
      }

  override fun shouldThrottlePopup(): DeferredEither<AppError, Boolean> =
      DeferredEither<AppError, Boolean> {
        pure(
          eventPrefs.getLong(PopupThrottleKey, 0)
            .bind()
            .let { it != 0L && System.currentTimeMillis() - it < 600_000 }
        )
      }

  override fun invalidateOfferPopup(offerTag: String): DeferredEither<AppError, Unit> =
      DeferredEither<AppError, Unit> {
        eventPrefs.putLong(OfferPopupKey(offerTag), System.currentTimeMillis())
      }

  override fun showOfferPopup(offerTag: String): DeferredEither<AppError, Boolean> =
      DeferredEither<AppError, Boolean> {
        pure(eventPrefs.getLong(OfferPopupKey(offerTag), 0).bind().let {
          // The popup shows if the tag has no stored time or if more than 86_400_000 ms (24 hours)
          // have passed since invalidateOfferPopup ran.
          it == 0L || System.currentTimeMillis() - it > 86_400_000
        }
        )
      }


  override fun resetShowOfferPopup(offerTag: String): DeferredEither<AppError, Unit> =
      DeferredEither<AppError, Unit> {
        // Storing 0 matches the "never shown" case, so showOfferPopup returns true at once.
        eventPrefs.putLong(OfferPopupKey(offerTag), 0)
      }
}
