package com.rensazo.recolor.data.settings

import android.os.Build

// The platform levels the start-up code branches on.

fun isApi30OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isApi31OrLaterAlias() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun isApi33OrLaterAlias() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
