/*
 * Usage timer driven by a controller's lifecycle: attach starts timing, detach pauses it, and each
 * finished interval is added to a running total in seconds.
 */
package com.rensazo.recolor.app.util.conductor

import com.rensazo.recolor.domain.analytics.UsageTimer

/**
 * The offset seeds the total in seconds; attaching the timer ties it to this controller.
 */
fun BaseController.usageTimer(offset: Long = 0): UsageTimer = LifecycleUsageTimer(offset).apply { attach(this) }

internal class LifecycleUsageTimer(initialOffset: Long) : UsageTimer, ConductorLifecycleListener {
  /**
   * Zero means not running, so pausing twice or starting after a pause adds nothing extra.
   */
  private var startTimeMillis = 0L

  private var timeSpentSeconds = initialOffset

  override fun startTimer() = System.currentTimeMillis().let {
    updateTimeSpent(it)

    startTimeMillis = it
  }

  override fun pauseTimer() = System.currentTimeMillis().let {
    updateTimeSpent(it)

    startTimeMillis = 0L
  }

  override fun timeSpentSeconds(): Long = timeSpentSeconds

  override fun onAttach() = startTimer()

  override fun onDetach() = pauseTimer()

  private fun updateTimeSpent(time: Long) {
    if (startTimeMillis > 0L) {
      // Integer division truncates each interval on its own, so 2500 ms adds 2 seconds and the
      // leftover 500 ms is lost.
      timeSpentSeconds += (time - startTimeMillis) / 1000
    }
  }
}
