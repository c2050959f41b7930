/*
 * Every click is a ClickAction, which is both a UiEvent the presenter receives and the navigation
 * type it emits; UiState carries the one status the dialog was opened with, and the factory builds
 * the presenter from the context's event prefs and logger.
 */
package com.rensazo.recolor.app.subscription

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import unnamed.SubscriptionStatusContext

// The subscription status dialog's intents (all of them navigate), state and presenter.

sealed interface UiEvent

sealed interface ClickAction : UiEvent

/** Check-Play-store button while the status needs the Play store: opens its subscriptions page. */
object Dismissed : ClickAction

object RemindLater : ClickAction

/**
 * isChecked is the checkbox's state at the moment of the click.
 */
data class NeverShowAgain(val isChecked: Boolean) : ClickAction

data class UiState(val status: SubscriptionStatusResult)

internal fun SubscriptionStatusContext.createSubStatusDialogPresenter(
  subscriptionStatus: SubscriptionStatusResult
): Presenter<UiEvent, UiState, ClickAction> = SubscriptionStatusDialogPresenter(subscriptionStatus, eventPrefs, logger)
