package com.rensazo.recolor.data.settings

/** Android 13 (API 33, Tiramisu) or later. */
val TIRAMISU_AND_ABOVE: Boolean get() = SettingsRepoKt.isApi33OrLater()
