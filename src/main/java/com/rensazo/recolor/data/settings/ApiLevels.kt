package com.rensazo.recolor.data.settings

import android.os.Build

// The platform levels the app branches on.

val isApi26OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

val isApi33OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isApi30OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isApi31OrLaterAlias() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun isApi33OrLaterAlias() = isApi33OrLater
