/*
 * Schedules the gift job for an absolute time by turning it into an exact delay from now. A time
 * already passed cancels all gift jobs instead.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.rensazo.recolor.app.areGiftsEnabled
import com.rensazo.recolor.data.retention.GiftNotificationScheduler

object GiftNotificationSchedulerImpl : GiftNotificationScheduler {
  override fun clear() {
    JobManager.instance().cancelAllForTag(GiftNotificationJob.TAG)
  }

  override fun scheduleAt(nextGiftTimeMillis: Long) {
    if (!areGiftsEnabled) return
    val diffMillis = nextGiftTimeMillis - System.currentTimeMillis()
    if (diffMillis <= 0L) {
      clear()
      return
    }
    // setUpdateCurrent replaces a pending gift job rather than adding a second one.
    JobRequest.Builder(GiftNotificationJob.TAG).setUpdateCurrent(true).setExact(diffMillis)
        .setUpdateCurrent(true)
        .build()
        .schedule()
  }
}
