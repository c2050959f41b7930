/*
 * Keeps the exact jobs tagged newImageNotificationJob in step with a wanted list of notifications.
 * It reads the current jobs, turns their extras back into notifications, cancels jobs whose
 * notification is no longer wanted, and then schedules jobs for wanted notifications that have no
 * job yet.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.rensazo.recolor.app.util.bundles.persistableBundleOf
import com.rensazo.recolor.data.retention.NewImageNotificationScheduler
import com.rensazo.recolor.domain.model.LibraryNotification

internal object NewImageNotificationSchedulerImpl : NewImageNotificationScheduler {
  override fun scheduleNotificationJobs(notifications: List<LibraryNotification>) {
    val currentJobRequests = getJobRequests()
    val currentNotifications = currentJobRequests.map { it.extras.toLibraryNotification() }

    // Matching uses LibraryNotification equality, so a notification present in both lists keeps
    // its existing job untouched.
    currentJobRequests.zip(currentNotifications)
      .filter { it.second !in notifications }
      .forEach { it.first.cancelAndEdit() }

    notifications
      .filterNot { newNotification -> currentNotifications.any { it == newNotification } }
      .forEach { createJob(it) }
  }

  private fun createJob(notification: LibraryNotification) {
    val delay = notification.publishDateMillis - System.currentTimeMillis()
    // Publish times already reached are skipped. For example, a publish time 5000 ms in the past
    // gives a delay of -5000 and no job.
    if (delay <= 0) return

    JobRequest.Builder("newImageNotificationJob")
      .setExact(delay)
      .setExtras(
        persistableBundleOf(
          "notificationMessage" to notification.notification,
          "notificationTimeMillis" to notification.publishDateMillis
        )
      )
      .setUpdateCurrent(false)
      .build()
      .schedule()
  }

  private fun getJobRequests(): MutableSet<JobRequest> {
    val jobManager = JobManager.instance()
    return jobManager.getAllJobRequestsForTag("newImageNotificationJob")
  }
}
