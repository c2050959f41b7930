/*
 * Handles the rating dialog's actions in a loop that runs until the action channel closes. Rating
 * marks rating as done in prefs, logs a store-visit event and sends the action back as navigation.
 * Cancelling only logs its event and sends the action back. The presenter keeps no state.
 */
package com.rensazo.recolor.app.rating

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import kotlinx.coroutines.channels.consumeEach
import unnamed.ActionChannel
import unnamed.CancelAction
import unnamed.EventLogger
import unnamed.RateAction
import unnamed.RatingAction
import unnamed.RatingDialogEvent
import unnamed.RatingNav
import unnamed.RatingPrefKeys
import unnamed.send

internal class AppRatingDialogPresenter(
  private val prefs: Prefs,
  private val logger: EventLogger
) : Presenter<RatingAction, Unit, RatingNav>() {

  override var state: Unit = Unit

  override suspend fun start(w: ActionChannel<RatingAction, RatingNav>) = present(w)

  suspend fun present(actions: ActionChannel<RatingAction, RatingNav>) {
    actions.consumeEach { action ->
      when (action) {
        is RateAction -> {
          // This is awaited before the action is sent back, so the flag is written before the
          // dialog closes and later popup checks read it as done.
          prefs.putBoolean(RatingPrefKeys.ratingDone, true).await()
          val event = RatingDialogEvent("visit_play_store")
          logger.log(event)
          actions.send(action)
        }
        is CancelAction -> {
          val event = RatingDialogEvent("cancel_dialog")
          logger.log(event)
          actions.send(action)
        }
      }
    }
  }

  companion object
}
