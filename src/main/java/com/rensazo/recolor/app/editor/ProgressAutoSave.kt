/*
 * Returns a receiver that reads the session's auto save interval, stops any earlier tick job and
 * starts a new one when the interval is positive.
 */
package com.rensazo.recolor.app.editor

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.plus
import unnamed.EditorInput
import unnamed.Kind
import kotlinx.coroutines.Dispatchers
import unnamed.SubscriptionReceiver

private fun EditorController.progressAutoSave(checkpoint: EditorInput): suspend SubscriptionReceiver.() -> Kind<*, Unit> =
  autoSave@{
    val autoSave = checkpoint.session.autoSave.bind()

    // Cancelling first stops the old ticks even when the new interval turns auto saving off.
    paletteLockJob?.cancel()

    // The interval is given in seconds; a non-positive value disables auto saving.
    when {
      // For example, an autoSave of 30 calls editorTickFlowFor(30000).
      autoSave > 0 -> paletteLockJob = editorTickFlowFor(autoSave * 1000L).launchIn(MainScope() + Dispatchers.Main)
    }

    just(Unit)
  }
