/*
 * Serves as a review flow by showing the app's own rating dialog, and decides when the review
 * popup is due. The popup check reads the colored-picture count, the rating-done flag and the last
 * checked count from prefs. Checking eligibility stores the current count, so the same count fails
 * the count rule on the next check.
 */
package com.rensazo.recolor.app.rating

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ColoredPicturesRepo
import unnamed.AsyncResult
import unnamed.DialogChangeHandler
import unnamed.LaunchPrefKeys
import unnamed.LaunchRules
import unnamed.RatingPrefKeys
import com.rensazo.recolor.app.rating.ReviewRepo
import unnamed.pushController
import unnamed.Success
import unnamed.completableAsyncResult
import com.rensazo.recolor.domain.model.AppError

class FallbackReviewRepoImpl(
  val coloredPicturesRepo: ColoredPicturesRepo,
  val prefs: Prefs
) : ReviewRepo {

  override fun launchReviewFlow(controller: Controller): AsyncResult {
    controller.pushController(
      AppRatingDialogController(),
      changeHandler = DialogChangeHandler(false)
    )
    // The result is already complete, so callers go on without waiting for the user's choice in
    // the dialog.
    return completableAsyncResult().apply { complete(Success(Unit)) }
  }

  override fun shouldShowReviewPopup(isNewlySubscriber: Boolean): DeferredEither<AppError, Boolean> {
    return DeferredEither.comprehension {
      val coloredCount = coloredPicturesRepo.coloredPicturesCount().bind()
      val ratingDone = prefs.getBoolean(RatingPrefKeys.ratingDone, false).bind()
      val launchCount = prefs.getInt(LaunchPrefKeys.launchCount, -1).bind()

      // && binds tighter than ||, so a new subscriber with at least one colored picture qualifies
      // outright. Otherwise the count must differ from the stored one and be eligible. For
      // example, 5 colored pictures against the default stored value of -1 leads to a check of
      // isRatingDue(5). isEligible runs only when the earlier parts do not decide the result.
      pure(
        !ratingDone &&
            (
                isNewlySubscriber && coloredCount > 0 ||
                    launchCount != coloredCount && coloredCount.isEligible()
                )
      )
    }
  }

  // Counts below 4 are never eligible; otherwise the checked count is stored
  private fun Int.isEligible(): Boolean {
    return when {
      this < 4 -> false
      else -> LaunchRules.isRatingDue(this).apply {
        // This write runs whatever isRatingDue returns, and apply keeps that Boolean as the
        // result.
        DeferredEither.pure(prefs.putInt(LaunchPrefKeys.launchCount, this@isEligible))
      }
    }
  }
}
