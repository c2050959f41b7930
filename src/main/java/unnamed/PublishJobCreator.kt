/*
 * Maps a job tag to a new job for the job library. Only the one exact tag string gives a job; any
 * other tag gives null.
 */
package unnamed

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.rensazo.recolor.app.notifications.PublishAvailabilityNotificationJob

/** Creates the publish-availability notification job for the tag PublishAvailabilityScheduler schedules it under. */
class PublishJobCreator : JobCreator {
  override fun create(tag: String): Job? =
    if (tag == "publishAvailabilityNotificationJob") PublishAvailabilityNotificationJob() else null
}
