/*
 * Builds a new DriveSyncJob only for the exact tag "driveSyncJob" and returns null for every other
 * tag.
 */
package unnamed

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.rensazo.recolor.app.drive.DriveSyncJob

/** Creates the Drive sync job for the tag DriveSyncJobSchedulerImpl schedules it under. */
class DriveSyncJobCreator : JobCreator {
  override fun create(tag: String): Job? = if (tag == "driveSyncJob") DriveSyncJob() else null
}
