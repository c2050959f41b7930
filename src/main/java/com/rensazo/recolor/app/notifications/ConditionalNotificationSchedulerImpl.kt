/*
 * Reconciles the jobs scheduled under ConditionalNotificationJob.TAG with the list of
 * notifications that should be pending. schedule reads every existing request and rebuilds its
 * notification from the extras with exprDeserializer. It cancels requests whose notification is no
 * longer in the list, then creates jobs for list entries not already scheduled. createJob picks
 * the fire time with nextScheduleTimeMillis and stores the notification with toPersistableBundle,
 * so a later schedule call can read it back and compare. All matching relies on
 * ConditionalNotification equality.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.rensazo.recolor.data.retention.ConditionalNotificationScheduler
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.rights
import com.rensazo.recolor.domain.util.functional.hk.Hk

internal class ConditionalNotificationSchedulerImpl(
  private val exprSerializer: Serializer<Expr, String>,
  private val exprDeserializer: Deserializer<Hk<EitherK, Unit>, String, Expr>
) : ConditionalNotificationScheduler {
  override fun schedule(notifications: List<ConditionalNotification>) {
    val requests = getRequests()
    // Each request is deserialized on its own, so it stays paired with its own notification;
    // requests whose bundle fails to deserialize are dropped.
    val paired = requests.mapNotNull { request ->
      listOf(request.extras.toConditionalNotification(exprDeserializer)).rights().firstOrNull()
          ?.let { request to it }
    }
    // Undecodable requests are missing here, so an equal notification in the list gets a new job
    // while the old request is left in place.
    val serialized = paired.map { it.second }

    // Each request is matched with the notification read from its own bundle.
    paired
        .filter {
          // contains uses equality, so a notification with any changed field counts as absent: its
          // old job is cancelled below and the new version is created further down.
          !notifications.contains(it.second)
        }
        .forEach {
          it.first.cancelAndEdit()
        }

    // Running schedule twice with the same list adds no jobs, but two equal entries in one list
    // both pass this filter and create two jobs.
    notifications.filter {
      !serialized.contains(it)
    }.forEach {
      createJob(it)
    }
  }

  private fun createJob(notification: ConditionalNotification) {
    val now = System.currentTimeMillis()
    // A null time means the notification has no future firing, so no job is created.
    val scheduleTimeMillis = nextScheduleTimeMillis(notification, now) ?: return
    val fireIn = scheduleTimeMillis - now

    if (fireIn > 0) {
      // Each job fires once at the next occurrence only. setUpdateCurrent(false) lets many jobs
      // share the one tag instead of replacing each other.
      JobRequest.Builder(ConditionalNotificationJob.TAG)
          .setExact(fireIn)
          .setExtras(notification.toPersistableBundle(exprSerializer))
          .setUpdateCurrent(false)
          .build()
          .schedule()
    }
  }

  private fun getRequests(): Set<JobRequest> = JobManager
      .instance()
      .getAllJobRequestsForTag(ConditionalNotificationJob.TAG)
}
