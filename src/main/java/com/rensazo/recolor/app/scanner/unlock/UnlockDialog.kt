package com.rensazo.recolor.app.scanner.unlock

import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.app.ads.state.AdState
import com.rensazo.recolor.app.retention.RetentionContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.FreePictureUnlocked
import com.rensazo.recolor.domain.analytics.ImportUnlocked
import com.rensazo.recolor.domain.analytics.UnlockMethod
import com.rensazo.recolor.domain.analytics.Unlockable
import com.rensazo.recolor.domain.analytics.Unlocked
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.channels.consumeEach

/** Sent by the UI on each render that shows no failure; the ad is shown on UnlockWithAd, so it asks nothing more. */
object ShowAdRequested : UnlockDialogIntent()

/**
 * The unlock dialog: a rewarded ad unlocks the picture (then opens it in the editor) or the scanner import;
 * a failed ad is shown as AdFailed.
 */
internal class UnlockPresenter(
  private val advertiser: Advertiser,
  private val unlockRepo: UnlockRepo,
  private val logger: EventLogger<Event>,
  private val unlockType: UnlockType
) : Presenter<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>() {
  override var state = UnlockDialogState()

  private fun Input<UnlockDialogState, *>.update(adState: AdState?) {
    state = state.copy(adState = adState)
    render(state)
  }

  override suspend fun start(w: IntentInput<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>) = with(w) {
    render(state)
    consumeEach { intent ->
      when (intent) {
        is UnlockDialogNav -> navigate(intent)
        UnlockWithAd -> watchAd()
        ShowAdRequested -> Unit
      }
    }
  }

  private suspend fun Input<UnlockDialogState, UnlockDialogNav>.watchAd() {
    update(AdLoading)
    when (val result = advertiser.showAd().await()) {
      is Left -> update(AdFailed)
      is Right -> {
        update(null)
        // An ad closed before its reward unlocks nothing; the dialog stays
        if (result.value is Reward) reward()
      }
    }
  }

  private suspend fun Input<UnlockDialogState, UnlockDialogNav>.reward() = when (val type = unlockType) {
    ImportUnlock -> {
      logger.log(ImportUnlocked)
      navigate(ForwardToImport)
    }
    is UnlockImageType -> {
      // Free pictures count as daily ad unlocks, every other picture as a targeted rewarded ad
      val free = type is FreePictureUnlock
      logger.log(if (free) FreePictureUnlocked else Unlocked(Unlockable.Picture(type.imageName), UnlockMethod.Advertisement))
      val method = if (free) PictureUnlockMethod.AD_DAILY else PictureUnlockMethod.REWARDED_AD_TARGETED
      when (unlockRepo.unlock(LibraryItemName(type.imageName), method).await()) {
        is Left -> update(AdFailed)
        is Right -> navigate(OpenEditor(type.imageName))
      }
    }
  }
}

/** The dialog's presenter over the host activity's retention context (its rewarded advertiser). */
fun unlockDialogPresenter(context: RetentionContext, unlockType: UnlockType): Presenter<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav> =
  with(context) { UnlockPresenter(advertiser, unlockRepo, logger, unlockType) }
