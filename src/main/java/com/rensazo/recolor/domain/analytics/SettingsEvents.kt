/*
 * Two backup analytics events: a singleton with no fields and a toggle event carrying two flags.
 */
package com.rensazo.recolor.domain.analytics

// Logged by the settings screen's backup rows (SettingsPresenter).

object BackupInProgressEvent : Event()

data class BackupToggleEvent(val enabled: Boolean, val isSubscriber: Boolean) : Event()
