/*
 * Decides whether to prompt for an in-app review and runs the Play review flow, keeping its
 * history in Prefs. launchReviewFlow requests a ReviewInfo and hands it to
 * launchReviewFlowInternal, which shows the flow and, once it ends, stores the current time as the
 * last review time. shouldShowReviewPopup reads that time, the other popup prefs and the coloured
 * picture count to decide. The manager is held only weakly, so once it is collected no flow
 * starts.
 */
package com.rensazo.recolor.app.rating

import android.app.Activity
import com.bluelinelabs.conductor.Controller
import com.google.android.play.core.review.ReviewInfo
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.lang.ref.WeakReference
import unnamed.AsyncResult
import unnamed.ColoredPicturesRepo
import unnamed.PopupImagesPref
import unnamed.PopupTimePref
import com.google.android.play.core.review.ReviewManager as ReviewFlowManager
import unnamed.ReviewStatusPref
import unnamed.ReviewedTimePref
import unnamed.Success
import unnamed.completableAsyncResult

private class ReviewRepoImpl(
  reviewManager: ReviewFlowManager,
  val coloredPicturesRepo: ColoredPicturesRepo,
  val prefs: Prefs
) : ReviewRepo {

  /**
   * If get() returns null, either launch method still returns its AsyncResult, but that result is
   * never completed.
   */
  private val reviewManager = WeakReference(reviewManager)

  override fun launchReviewFlow(controller: Controller): AsyncResult {
    val deferred = completableAsyncResult()
    // When the manager is null, the returned result never completes; when the activity is gone, it
    // completes with no flow shown, else when the flow ends.
    reviewManager.get()?.requestReviewFlow()?.addOnCompleteListener {
      if (it.isSuccessful) {
        val activity = controller.activity
        if (activity != null) {
          // The outer result completes only after the launched flow's own result does, so callers
          // wait for the whole flow.
          launchReviewFlowInternal(activity, it.result).invokeOnCompletion { deferred.complete(Success(Unit)) }
        } else {
          deferred.complete(Success(Unit))
        }
      } else {
        deferred.completeExceptionally(it.exception!!)
      }
    }
    return deferred
  }

  private fun launchReviewFlowInternal(
    activity: Activity,
    reviewInfo: ReviewInfo
  ): AsyncResult {
    val deferred = completableAsyncResult()
    val flow = reviewManager.get()?.launchReviewFlow(activity, reviewInfo)
    flow?.addOnCompleteListener {
      prefs.putLong(ReviewedTimePref.lastUserReviewedTime, System.currentTimeMillis()).start()
      DeferredEither {
        val imagesColored = coloredPicturesRepo.coloredPicturesCount().bind()
        prefs.putInt(PopupImagesPref.numberOfImagesAtLastPopup, imagesColored)
      }
      deferred.complete(Success(Unit))
    }
    return deferred
  }

  /**
   * A stored time of -1 means there has been no review yet. Then a saved review status gives true.
   * Without that status, it is true for a new subscriber with at least one picture, for more than
   * two pictures, or when over four days have passed since the last popup; a popup time of -1
   * always passes that check. Otherwise, a last review 31 days ago with 10 pictures at the last
   * popup and 12 now gives true, and one 11 days ago gives false.
   */
  override fun shouldShowReviewPopup(isNewlySubscriber: Boolean): DeferredEither<AppError, Boolean> {
    return DeferredEither {
      val imagesColored = coloredPicturesRepo.coloredPicturesCount().bind()
      val lastReviewTime = prefs.getLong(ReviewedTimePref.lastUserReviewedTime, -1).bind()
      val lastReviewed = prefs.getBoolean(ReviewStatusPref.lastReviewStatus, false).bind()
      val lastPopupTime = prefs.getLong(PopupTimePref.lastPopupTime, -1).bind()
      val numberOfImagesAtLastPopUp = prefs.getInt(PopupImagesPref.numberOfImagesAtLastPopup, -1)
        .bind()
      pure(
        lastReviewTime == -1L && lastReviewed ||
            if (lastReviewTime == -1L && !lastReviewed) {
              // 345600000 ms = four days
              isNewlySubscriber && imagesColored > 0 || imagesColored > 2 ||
                  System.currentTimeMillis() - lastPopupTime > 345600000L
            } else {
              // 2592000000 ms = thirty days
              System.currentTimeMillis() - lastReviewTime > 2592000000L &&
                  imagesColored > numberOfImagesAtLastPopUp
            }
      )
    }
  }
}
