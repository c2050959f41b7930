/*
 * Connects FinalizeController to the rest of the app. It builds the presenter through
 * FinalizePresenterKt and reaches the application's finalize context, review repository and link
 * routing. It also sets the export view's fields and ties a coroutine scope to an activity's
 * lifecycle. The functions that need the application return quietly when the controller's
 * applicationContext is null or not a RecolorApplication.
 */
package com.rensazo.recolor.app.finalize

import android.opengl.GLSurfaceView
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.deeplink.DeepLinkTarget
import com.rensazo.recolor.app.deeplink.createRouterTransaction
import com.rensazo.recolor.app.deeplink.newlySubscribed
import com.rensazo.recolor.app.deeplink.open
import com.rensazo.recolor.app.home.premium.FreeTrialSubscription
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.view.gl.ExportView
import com.rensazo.recolor.data.retention.RetentionRepo
import com.rensazo.recolor.domain.analytics.UsageTimer
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import unnamed.AdvertiserInteractor
import unnamed.FinalizeContext

// What FinalizeController calls in its own package that stood nowhere: its presenter's factory in the controller's
// form, the finalize dependencies, the export view's settings, opening links, the review and the notify-me dialog.

/** The finalize presenter (createFinalizePresenter of FinalizePresenterKt) over the controller's arguments. */
@Suppress("UNCHECKED_CAST")
internal fun createFinalizePresenter(
  component: FinalizeContext,
  timeTracker: UsageTimer,
  pictureId: ColoredPictureId,
  itemName: LibraryItemName,
  is3d: Boolean,
  totalCells: Int,
  coloredCells: Int,
  isNewlySubscriber: Boolean,
  isOpenedInTutorials: Boolean,
  advertiserInteractor: AdvertiserInteractor,
  writeThumbFile: suspend (File) -> Unit
): Presenter<FinalizeIntent, Any, Any> = FinalizePresenterKt.createFinalizePresenter(
  component, timeTracker, pictureId.value, itemName.value, is3d, totalCells, coloredCells, isNewlySubscriber,
  isOpenedInTutorials, advertiserInteractor, writeThumbFile as Function2<Any?, Any?, Any?>
) as Presenter<FinalizeIntent, Any, Any>

/** The finalize dependencies the application builds. */
internal fun RecolorApplication.component(): FinalizeContext = finalizeContext

/** Counts a finished export (a shared picture) for the review prompt. */
internal class ReviewTrigger(private val retentionRepo: RetentionRepo) {
  /**
   * Each successful export adds one shared picture to the retention repository.
   */
  fun onExportSucceeded() = retentionRepo.pictureShared()
}

/**
 * Builds a new trigger on every call; its only state is the repository it wraps.
 */
internal fun FinalizeContext.reviewTrigger() = ReviewTrigger(retentionRepo)

/** Asks for a review of the app when the review repo says it is time (after an export). */
internal suspend fun Controller.checkForReview() {
  // Without the application there is no review repository to ask, so nothing is shown.
  val app = applicationContext as? RecolorApplication ?: return
  // Reads the flag from the controller's arguments; a missing key reads as false.
  val show = app.reviewRepo.shouldShowReviewPopup(args.getBoolean("IS_NEWLY_SUBSCRIBER")).await()
  // Only a Right holding true launches the flow; a Left, or false, does nothing.
  if ((show as? Right)?.value == true) app.reviewRepo.launchReviewFlow(this)
}

/** Opens a deep-link target's screens on this controller's router, as MainActivity opens a link. */
internal fun Controller.openUrl(target: DeepLinkTarget) {
  // Without the application no target can be turned into screens, so the link is ignored.
  val app = applicationContext as? RecolorApplication ?: return
  // The premium type here is always the free trial, unlike a link arriving by intent, where a
  // campaign or app link picks another.
  router.open(target.createRouterTransaction(app, FreeTrialSubscription, target.newlySubscribed))
}

/** Offers to notify (the publishing limit reached...). */
internal fun ArchController<*, *, *>.showNotifyMe(type: NotificationType) = pushNotifyMeDialog(type)

/**
 * The three setters below just assign the view's properties, so the controller can call them as
 * functions.
 */
internal fun ExportView.set3d(value: Boolean) {
  is3d = value
}

internal fun ExportView.setDefaultRotationAngle(angle: Float) {
  defaultRotationAngle = angle
}

internal fun ExportView.setDefaultScaling(scaling: Float) {
  defaultScaling = scaling
}

/** Stops drawing frames until asked (the view keeps its picture). */
internal fun ExportView.stopRendering() {
  // RENDERMODE_WHEN_DIRTY draws only when a render is requested, so the last frame stays on screen
  // while no new frames are drawn.
  renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
}

/** The controller's coroutine scope (its minified name in the finalize activity). */
internal fun FinalizeController.M(): kotlinx.coroutines.CoroutineScope = this

/** Cancels [scope]'s work when this activity is destroyed. */
internal fun androidx.appcompat.app.AppCompatActivity.attachScope(scope: kotlinx.coroutines.CoroutineScope) {
  // The scope is tied to the activity's lifecycle, not the controller's, and is cancelled on the
  // activity's onDestroy.
  lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
      // A scope whose context holds no Job gives null here and is not cancelled.
      scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }
  })
}
