package com.rensazo.recolor.app.util.view.custom.meter

import android.os.CountDownTimer

import com.rensazo.recolor.domain.util.time.Millis

/**
 * Tick and done callbacks may execute after activity is finished - handlers should have weak references to activity and check validity upon call
 */
internal class GiftTimer(private val intervalDisplayTemplate: String,
                         nextGiftTimeMillis: Long,
                         private val onDone: () -> Unit,
                         private val onTick: (String) -> Unit
) : CountDownTimer(nextGiftTimeMillis - System.currentTimeMillis(), 1000) {
  /**
   * Runs once the remaining time, measured from construction against the system clock, has
   * elapsed; a gift time already past gives a non-positive duration.
   */
  override fun onFinish() = onDone()

  override fun onTick(millisUntilFinished: Long) {
    // Hours, minutes and seconds are passed to the template in that order, so its placeholders
    // must match.
    val hours = Millis.extractHours(millisUntilFinished)
    val minutes = Millis.extractMinutes(millisUntilFinished)
    val seconds = Millis.extractSeconds(millisUntilFinished)
    onTick(String.format(intervalDisplayTemplate, hours, minutes, seconds))
  }
}
