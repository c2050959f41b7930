/*
 * Builds the unlock dialog's presenter and gives dialogs two ways out. The factory requires the
 * AdProvider to be an Activity, creates a rewarded-ad interactor on a main-thread scope, and hands
 * it to UnlockDialogPresenter with the provider's retention context and the application's
 * repositories. openController replaces the screen under a dialog with the editor on a coloured
 * picture. dismiss pops the dialog and re-attaches what lies beneath.
 */
package com.rensazo.recolor.app.scanner.unlock

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.ads.applovin.ApplovinRewardedAdvertiserInteractor
import com.rensazo.recolor.app.deeplink.TargetEditorContinue
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach
import com.rensazo.recolor.domain.model.ColoredPictureId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.AdvertiserInteractor
import unnamed.replaceWith

/** The AppLovin MAX ad unit of the rewarded ads that unlock a picture or the import. */
private const val REWARDED_AD_UNIT = "rewarded"

/** Sent by the UI on each render that shows no failure; the ad is shown on UnlockWithAd, so it asks nothing more. */
object ShowAdRequested : UnlockDialogIntent()

/**
 * The dialog's presenter (UnlockDialogPresenter) over the host activity: its retention context (logger, unlock repo),
 * the application's pictures, retention repo and event prefs, and a rewarded ad of its own (AppLovin MAX), since the
 * presenter cancels its ad when the dialog closes.
 */
fun unlockDialogPresenter(provider: AdProvider, unlockType: UnlockType): Presenter<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav> {
  /**
   * The cast throws when the provider is not an Activity; the activity supplies both the
   * application and the ad's host.
   */
  val activity = provider as Activity
  val app = activity.application as RecolorApplication
  /**
   * The ad is requested for this activity under the fixed REWARDED_AD_UNIT id.
   */
  val rewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT, activity)
  /**
   * SupervisorJob keeps one failed child from cancelling the rest of the scope, and Main runs its
   * work on the UI thread.
   */
  val ads = ApplovinRewardedAdvertiserInteractor(rewardedAd, app.eventPrefs, CoroutineScope(SupervisorJob() + Dispatchers.Main))
  /**
   * logger and unlockRepo come from the retention context; the pictures repo, retention repo and
   * event prefs come from the application.
   */
  return with(provider.retentionContext) {
    UnlockDialogPresenter(
      AdvertiserInteractor(ads), logger, unlockType, unlockRepo, app.repos.coloredPicturesRepo, app.repos.retentionRepo, app.eventPrefs
    )
  }
}

/** Opens a deep link's target from a dialog: a coloured picture in the editor, in place of the screen below. */
fun ArchController<*, *, *>.openController(target: TargetEditorContinue) =
  hostRouter?.replaceWith(EditorController(ColoredPictureId(target.pictureId)))

/** Closes the dialog and re-attaches the screen below it, so that it shows what the dialog changed. */
fun Controller.dismiss() = popCurrentAndReattach()
