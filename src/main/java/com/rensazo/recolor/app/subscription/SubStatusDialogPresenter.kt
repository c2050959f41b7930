/*
 * Handles events from the subscription status dialog by recording them in prefs and the event
 * logger, then passing each one on as navigation. It only ever publishes the state built from the
 * status result it was given. Every handled event, whatever its kind, also stores the preference
 * value derived from that result.
 */
package com.rensazo.recolor.app.subscription

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.channels.consumeEach
import unnamed.Cancel
import unnamed.ClosedEvent
import unnamed.Dismiss
import unnamed.EventLogger
import unnamed.Navigation
import unnamed.PresenterChannel
import unnamed.PresenterEvent
import unnamed.StateCollector
import unnamed.SubStatusDialogState
import unnamed.SubStatusKey
import unnamed.SubStatusTimestampKey
import unnamed.SubscriptionDismissedEvent
import unnamed.SubscriptionDismissedForeverEvent
import unnamed.subStatusPref

private class SubStatusDialogPresenter(
  private val subscriptionStatus: SubscriptionStatusResult,
  private val eventPrefs: Prefs,
  private val logger: EventLogger
) : Presenter<Navigation, PresenterEvent, SubStatusDialogState>() {
  override var state: SubStatusDialogState = SubStatusDialogState(subscriptionStatus)

  override suspend fun publishState(collector: StateCollector<SubStatusDialogState, Navigation>) {
    collector.publish(state)
  }

  override suspend fun present(events: PresenterChannel<PresenterEvent, SubStatusDialogState, Navigation>) {
    // Events are handled one at a time until the channel closes, so prefs writes and log calls
    // keep the order the events arrive in.
    events.consumeEach { event ->
      when (event) {
        is Dismiss -> {
          // Storing the current time lets the stored timestamp reflect the latest plain dismissal.
          eventPrefs.edit {
            putLong(SubStatusTimestampKey, System.currentTimeMillis())
          }
          logger.log(SubscriptionDismissedEvent(subscriptionStatus))
          event
        }
        is Cancel -> {
          // An enabled Cancel stores -1 in place of a timestamp and logs the dismissal as
          // permanent; a disabled one logs only an ordinary dismissal and leaves the stored
          // timestamp as it is.
          if (event.enabled) {
            eventPrefs.edit {
              putLong(SubStatusTimestampKey, -1L)
            }
            logger.log(SubscriptionDismissedForeverEvent(subscriptionStatus))
          } else {
            logger.log(SubscriptionDismissedEvent(subscriptionStatus))
          }
          event
        }
        is Navigation -> {
          // Any other navigation is logged as a close and leaves the timestamp unchanged.
          logger.log(ClosedEvent(subscriptionStatus))
          event
        }
      }.let { navigation ->
        events.emit(navigation)
        // This runs after emit, for every event, so the stored status is refreshed however the
        // dialog was left.
        eventPrefs.edit {
          putString(SubStatusKey, subStatusPref(subscriptionStatus).value)
        }
      }
    }
  }
}
