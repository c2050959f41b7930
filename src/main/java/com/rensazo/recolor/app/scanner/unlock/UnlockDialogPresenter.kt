/*
 * Runs the unlock dialog, where a picture or an import is unlocked by watching an ad. An
 * UnlockWithAd intent shows the ad and keeps a deferred plus the ad result in fields, so that a
 * later attach (after the view is recreated) can wait for that deferred and then handle the
 * outcome. Before any new intent is read, a kept result or timestamps in prefs decide whether to
 * grant the reward or close the dialog. A reward logs an event, then forwards to import or unlocks
 * and loads the picture.
 */
package com.rensazo.recolor.app.scanner.unlock

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.consumeEach
import unnamed.AdClosed
import unnamed.AdFailed
import com.rensazo.recolor.app.ads.state.Advertising
import com.rensazo.recolor.app.ads.state.NoAdLoaded
import com.rensazo.recolor.app.ads.state.NoFill
import com.rensazo.recolor.app.ads.state.NotWatched
import unnamed.AdResult
import unnamed.AdRewarded
import unnamed.AdSkipped
import unnamed.AdvertiserInteractor
import com.rensazo.recolor.app.scanner.unlock.GoBack as CloseDialog
import unnamed.ColoredPicturesRepo
import unnamed.CoroutineContexts
import unnamed.EndedAtKey
import unnamed.EventLogger
import unnamed.KilledAtKey
import unnamed.PictureUnlocked
import com.rensazo.recolor.data.retention.RetentionRepo
import unnamed.RewardEarned
import com.rensazo.recolor.app.scanner.unlock.UnlockWithSubscription as SecondaryAction
import unnamed.UiEvent
import com.rensazo.recolor.data.retention.UnlockRepo
import unnamed.ViewChannel
import unnamed.ViewSink
import unnamed.WatchToUnlockFreePictureEvent
import unnamed.WatchToUnlockImportEvent
import unnamed.WatchToUnlockRewardedEvent

class UnlockDialogPresenter(
  private val advertiserInteractor: AdvertiserInteractor,
  private val logger: EventLogger,
  private val unlockType: UnlockType,
  private val unlockRepo: UnlockRepo,
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val retentionRepo: RetentionRepo,
  private val eventPrefs: Prefs
) : Presenter<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>() {
  /**
   * Lives in the presenter, not the view, so it survives view recreation and each render repeats
   * the latest ad state.
   */
  override var state: UnlockDialogState = UnlockDialogState()

  /** The framework runs start at every attach (also after the view is recreated), with that attach's relay. */
  override suspend fun start(w: IntentInput<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>) = present(ViewChannel(w, this))
  /**
   * Completes once the ad flow ends; a later attach waits on it before handling the outcome.
   */
  private var pendingJob: CompletableDeferred<Boolean>? = null
  /**
   * Cleared as soon as it is read, so each ad outcome is handled at most once.
   */
  private var pendingResult: AdResult? = null

  /**
   * Returns at once with an open deferred; the ad runs in a coroutine on the UI context, and each
   * result branch renders a state before completing the deferred.
   */
  private suspend fun handleUnlockWithAdCompletable(q: ViewChannel): CompletableDeferred<Boolean> =
    CompletableDeferred<Boolean>().also { done ->
      state = state.copy(adState = Advertising)
      q.render(state)
      launch(CoroutineContexts.ui()) {
        advertiserInteractor.showAd().await().map { result ->
          // Kept so that the outcome can still be handled after the view is recreated
          pendingResult = result
          when (result) {
            is AdRewarded -> {
              state = state.copy(adState = NoFill)
              q.render(state)
              done.complete(true)
              q.emit(RewardEarned)
            }
            is AdSkipped, is AdFailed -> {
              state = state.copy(adState = NotWatched)
              q.render(state)
              done.complete(true)
            }
            else -> {
              state = state.copy(adState = NoAdLoaded)
              q.render(state)
              done.complete(true)
            }
          }
        }
        // Also completes the deferred if the ad call yields no result for map to pass on; a second
        // complete on a finished deferred has no effect.
        done.complete(true)
      }
    }

  suspend fun present(q: ViewChannel) {
    // Finishes the earlier ad flow before reading new intents, so a reward or close from that flow
    // is emitted first.
    pendingJob?.let {
      it.await()
      handlePendingResult(q)
      replaceJob(null)
    }
    q.consumeEach { intent ->
      when (intent) {
        is UnlockWithAd -> replaceJob(handleUnlockWithAdCompletable(q))
        is SecondaryAction -> q.emit(SecondaryAction)
        is CloseDialog -> {
          // Stops any running ad and drops the pending deferred, so no later attach handles a
          // result for a closed dialog.
          advertiserInteractor.cancel()
          replaceJob(null)
          q.emit(CloseDialog)
        }
        // The UI's other intents (ShowAdRequested on each render) ask nothing of the presenter
        else -> Unit
      }
    }
  }

  /**
   * With no kept result, the prefs timestamps alone decide whether the ad ended just before the
   * activity was killed.
   */
  private fun handlePendingResult(rz: ViewSink) {
    pendingResult?.let { pendingResult ->
      this.pendingResult = null
      when (pendingResult) {
        AdClosed -> {
          val isExceptional = isExceptionalCaseForIronSource()
          isExceptional.map { result ->
            eventPrefs.edit { remove(KilledAtKey) }
            // provisionReward returns Unit, which is never null, so CloseDialog is emitted only
            // when the check is false.
            result.takeIf { it }?.let { provisionReward(rz) } ?: rz.emit(CloseDialog)
          }
        }
        is AdRewarded -> {
          // Both timestamps are removed before rewarding, so a later check cannot reuse them.
          eventPrefs.edit {
            remove(KilledAtKey)
            remove(EndedAtKey)
          }
          provisionReward(rz)
        }
        else -> {
          eventPrefs.edit {
            remove(KilledAtKey)
            remove(EndedAtKey)
          }
          rz.emit(CloseDialog)
        }
      }
    } ?: run {
      val isPseudoClose = isActivityKilledAfterAds()
      isPseudoClose.map { result ->
        if (result) {
          eventPrefs.edit {
            remove(KilledAtKey)
            remove(EndedAtKey)
          }
          provisionReward(rz)
        }
      }
    }
  }

  private fun isExceptionalCaseForIronSource() =
    DeferredEither.compute {
      val killedAt = eventPrefs.read(KilledAtKey, -1L).bindValue()
      // A missing key reads as -1, which fails the killedAt > 0 test; a kill stored 20 s ago gives
      // true, one 70 s ago gives false.
      pure(killedAt > 0L && System.currentTimeMillis() - killedAt < 60000L)
    }

  // True when the ad ended less than 10 s ago and was killed between 30 and 60 s ago
  private fun isActivityKilledAfterAds() =
    DeferredEither.compute {
      val endedAt = eventPrefs.read(EndedAtKey, 0L).bindValue()
      val killedAt = eventPrefs.read(KilledAtKey, -1L).bindValue()

      // With now = 100000, endedAt = 95000 (5 s ago) and killedAt = 55000 (45 s ago), all tests
      // pass and the result is true.
      pure(
        endedAt > 0L && System.currentTimeMillis() - endedAt < 10000L &&
          killedAt > 0L && System.currentTimeMillis() - killedAt > 30000L &&
          System.currentTimeMillis() - killedAt < 60000L
      )
    }

  /**
   * Each bind stops the chain when its step fails, so the later steps and PictureUnlocked are
   * skipped then.
   */
  private fun provisionReward(rz: ViewSink) {
    logger.log(eventFor(unlockType))

    when (val type = unlockType) {
      is ImportUnlock -> {
        rz.emit(ForwardToImport)
      }
      is UnlockImageType -> {
        DeferredEither.compute {
          val imageName = LibraryItemName(type.imageName)
          retentionRepo.recordUnlock().bind()
          unlockRepo.unlock(imageName, resolveUnlockMethod(type)).bind()
          val data = coloredPicturesRepo.loadPicture(imageName).bind()
          rz.emit(PictureUnlocked(data.id))
          pure(Unit)
        }
      }
    }
  }

  /**
   * Cancels the previous deferred before it is replaced, so only the newest ad flow is kept.
   */
  private fun replaceJob(job: CompletableDeferred<Boolean>?) {
    pendingJob?.cancel()
    pendingJob = job
  }

  /**
   * FreePictureUnlock is checked before the else, so only image unlocks of other types log the
   * rewarded event.
   */
  private fun eventFor(type: UnlockType): UiEvent = when (type) {
    is ImportUnlock -> WatchToUnlockImportEvent
    is FreePictureUnlock -> WatchToUnlockFreePictureEvent
    else -> WatchToUnlockRewardedEvent
  }

  private fun resolveUnlockMethod(type: UnlockImageType): PictureUnlockMethod = when (type) {
    is FreePictureUnlock -> PictureUnlockMethod.AD_DAILY
    else -> PictureUnlockMethod.REWARDED_AD_TARGETED
  }
}
