/*
 * Stores the Drive sync settings in preferences and schedules, checks and cancels the background
 * sync job through the android-job JobManager under one tag. Preference calls return
 * DeferredEither values, while job calls run directly. Whether sync counts as enabled also depends
 * on the billing repository finding a subscription.
 */
package com.rensazo.recolor.app.drive

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import java.util.concurrent.TimeUnit
import unnamed.DriveSyncScheduler
import unnamed.LastSyncTimeKey
import unnamed.SyncEnabledKey
import unnamed.SyncPrefKey

/**
 * Every job scheduled here carries this tag, which is how cancellation and the fallback lookup in
 * isSyncJobScheduled find it.
 */
private const val SYNC_JOB_TAG = "driveSyncJob"

class DriveSyncJobSchedulerImpl(
  private val settingsPrefs: Prefs,
  private val billingRepo: InAppBillingRepo,
  private val syncIntervalMinutes: Int,
  private val syncFlexMinutes: Int
) : DriveSyncScheduler {
  /**
   * -1 means nothing was scheduled through this instance; the id lives only in memory, so a new
   * instance reports no job until scheduleSyncJob runs.
   */
  private var jobId = -1

  override fun getSyncEnabledPref(): DeferredEither<Throwable, Boolean> =
    settingsPrefs.getBoolean(SyncPrefKey, false)

  override fun setLastSyncTime(value: Long): DeferredEither<Throwable, Unit> =
    settingsPrefs.putLong(LastSyncTimeKey, value)

  override fun getLastSyncTime(): DeferredEither<Throwable, Long> =
    settingsPrefs.getLong(LastSyncTimeKey, 0)

  fun setSyncEnabled(value: Boolean): DeferredEither<Throwable, Unit> =
    settingsPrefs.putBoolean(SyncEnabledKey, value)

  override fun setEnabled(value: Boolean): DeferredEither<Throwable, Unit> =
    when {
      value -> setSyncEnabled(true)
      else -> setSyncEnabled(false).map {
        cancelAllSyncJobs()
      }
    }

  /**
   * Yields the stored flag only when a subscription is found and null otherwise, so callers can
   * tell having no subscription apart from sync being switched off.
   */
  override fun isSyncEnabled(): DeferredEither<Any, Boolean?> =
    DeferredEither {
      when {
        // A failed subscription lookup counts as having no subscription.
        billingRepo.hasAnySubscription().catchWith { DeferredEither.right(false) }.bind() ->
          settingsPrefs.getBoolean(SyncEnabledKey, false)
        else -> pure(null)
      }
    }

  private fun cancelAllSyncJobs() {
    JobManager.instance().cancelAllForTag(SYNC_JOB_TAG)
  }

  override fun isSyncJobScheduled(): Boolean {
    // When the manager still knows the id, the job counts while unfinished; when getJob returns
    // null, any request left with the sync tag counts instead.
    val isJobActive = jobId != -1 &&
      !(JobManager.instance().getJob(jobId)?.isFinished
        ?: (JobManager.instance().getAllJobRequestsForTag(SYNC_JOB_TAG).size == 0))
    return isJobActive
  }

  override fun scheduleSyncJob() {
    // The window opens after syncIntervalMinutes and closes after syncFlexMinutes, so 60 and 90
    // give 3,600,000 to 5,400,000 ms; the new id overwrites the old one without cancelling that
    // job.
    jobId = JobRequest.Builder(SYNC_JOB_TAG)
      .setExecutionWindow(TimeUnit.MINUTES.toMillis(syncIntervalMinutes.toLong()), TimeUnit.MINUTES.toMillis(syncFlexMinutes.toLong()))
      .build()
      .schedule()
  }
}
