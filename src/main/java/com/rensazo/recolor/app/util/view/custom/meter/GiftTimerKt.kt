package com.rensazo.recolor.app.util.view.custom.meter

import android.content.Context
import android.os.CountDownTimer

import com.rensazo.recolor.R

/**
 * Tick and done callbacks may execute after activity is finished - handlers should have weak references to activity and check validity upon call
 */
fun Context.giftTimer(
    nextGiftTimeMillis: Long,
    onDone: () -> Unit = {},
    onTick: (millisLeft: String) -> Unit = {}
): CountDownTimer = GiftTimer(getString(R.string.intervalDisplayTemplate), nextGiftTimeMillis, onDone, onTick)
