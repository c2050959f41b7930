package com.rensazo.recolor.app.myworks.settings

/**
 * Navigation extends the intent type, so one intent stream also carries navigation events.
 */
sealed class SettingsNav : SettingsIntent()
