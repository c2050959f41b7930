/*
 * Keeps the scheduled library notification jobs in line with the given list. It decodes each
 * pending job's extras back into a notification, and cancels jobs that fail to decode or are no
 * longer listed. It then creates jobs only for listed notifications that have none yet. Each
 * notification travels in its job's extras through the expression serializer and deserializer.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.rensazo.recolor.data.retention.LibraryNotificationScheduler
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.rights
import com.rensazo.recolor.domain.util.functional.hk.Hk

internal class LibraryNotificationSchedulerImpl(
  private val exprSerializer: Serializer<in Expr, String>,
  private val exprDeserializer: Deserializer<Hk<EitherK, Unit>, String, Expr>
) : LibraryNotificationScheduler {
  override fun schedule(notifications: List<LibraryNotification>) {
    val requests = getRequests()
    // Each request keeps its own decoded notification, or null when its extras fail to deserialize.
    val decoded = requests.map {
      it to listOf(it.extras.toLibraryNotification(exprDeserializer)).rights().firstOrNull()
    }
    val scheduled = decoded.mapNotNull { it.second }

    // Requests that cannot be decoded or are no longer listed are cancelled.
    decoded
        .filterNot { (_, notification) ->
          notification != null && notifications.contains(notification)
        }
        .forEach { (request, _) ->
          request.cancelAndEdit()
        }

    // Relies on LibraryNotification equality: an already scheduled notification keeps its job,
    // while an unscheduled duplicate in the input gets one job per copy.
    notifications.filterNot { scheduled.contains(it) }.forEach {
      createJob(it)
    }
  }

  private fun createJob(notification: LibraryNotification) {
    val now = System.currentTimeMillis()
    val scheduleTime = notification.nextTriggerTimeMillis(now)
    if (scheduleTime != null) {
      val diff = scheduleTime - now
      // Notifications with no next trigger, or a trigger not in the future, get no job in this
      // call; setUpdateCurrent(false) lets several library jobs share the tag.
      if (diff > 0) {
        JobRequest.Builder(LibraryNotificationJob.TAG)
            .setExact(diff)
            .setExtras(notification.toExtras(exprSerializer))
            .setUpdateCurrent(false)
            .build()
            .schedule()
      }
    }
  }

  private fun getRequests(): Set<JobRequest> = JobManager.instance().getAllJobRequestsForTag(LibraryNotificationJob.TAG)
}
