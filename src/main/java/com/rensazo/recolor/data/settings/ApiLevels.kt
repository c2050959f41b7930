package com.rensazo.recolor.data.settings

/** Android 13 (API 33, Tiramisu) or later. */
val TIRAMISU_AND_ABOVE: Boolean get() = SettingsRepoKt.isApi33OrLater()

/** Android 8 (API 26, Oreo) or later. */
val isApi26OrLater: Boolean get() = SettingsRepoKt.isApi26OrLater()
