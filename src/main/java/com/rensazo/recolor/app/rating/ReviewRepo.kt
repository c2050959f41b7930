/*
 * Contract for the review prompt: shouldShowReviewPopup decides, deferred and possibly failing
 * with an AppError, whether to ask a user who may have just subscribed, and launchReviewFlow runs
 * the prompt from a controller.
 */
package com.rensazo.recolor.app.rating

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.AsyncResult

/**
 * Asks the user for a review of the app (ReviewRepoImpl: Play's in-app review flow).
 */
interface ReviewRepo {
  fun launchReviewFlow(controller: Controller): AsyncResult

  fun shouldShowReviewPopup(isNewlySubscriber: Boolean): DeferredEither<AppError, Boolean>
}
