/*
 * Maps a job tag to a new gift or library job instance; any other tag yields null.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class NotificationJobCreator: JobCreator {
  override fun create(tag: String): Job? =
      when (tag) {
        GiftNotificationJob.TAG -> GiftNotificationJob()
        LibraryNotificationJob.TAG -> LibraryNotificationJob()
        else -> null
      }
}
