/*
 * Exercises DriveSyncJobSchedulerImpl over the real settings preferences and an InAppBillingRepo
 * that reports no purchases. Enabling stores the flag, scheduling puts one job tagged driveSyncJob
 * into JobManager, and disabling clears the flag and removes that job. JobManager is created
 * before anything is scheduled. The last check shows that isSyncEnabled answers Right(null) when
 * nothing is subscribed, whatever the flag holds.
 */
package com.rensazo.recolor.app.drive

import com.evernote.android.job.JobConfig
import com.evernote.android.job.JobManager
import unnamed.BillingQuery
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.SubscriptionProduct
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SyncEnabledKey
import unnamed.SyncPrefsError
import unnamed.createSettingsPrefs

/** The Drive sync switch: DriveSyncJobSchedulerImpl keeps the flag, schedules the sync job and cancels it on disable. */
@RunWith(RobolectricTestRunner::class)
class DriveSyncSchedulerTest {
  private val app = RuntimeEnvironment.getApplication()
  private val prefs = createSettingsPrefs(app, SyncPrefsError)
  /**
   * Every billing query answers an empty list straight away, so no subscription or purchase is
   * ever found.
   */
  private val unpaid = object : InAppBillingRepo {
    override fun subscriptions(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun inAppPurchases(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun subscriptionProducts(query: BillingQuery) = DeferredEither.right(emptyList<SubscriptionProduct>())
  }
  private val scheduler = DriveSyncJobSchedulerImpl(prefs, unpaid, 1, 5)

  @Test
  fun disablingClearsTheFlagAndCancelsTheScheduledSyncJob() = runBlocking {
    // The manifest here declares none of android-job's services, so it runs on the alarm API.
    JobConfig.setForceAllowApi14(true)
    JobManager.create(app)

    scheduler.setEnabled(true).await()
    assertEquals(Right(true), prefs.getBoolean(SyncEnabledKey, false).await())
    // Enabling alone puts no job in place; scheduleSyncJob has to be called for that.
    assertFalse(scheduler.isSyncJobScheduled())
    scheduler.scheduleSyncJob()
    assertTrue(scheduler.isSyncJobScheduled())
    // Exactly one request is expected, so scheduling once does not queue a duplicate.
    assertEquals(1, JobManager.instance().getAllJobRequestsForTag("driveSyncJob").size)

    scheduler.setEnabled(false).await()
    assertEquals(Right(false), prefs.getBoolean(SyncEnabledKey, false).await())
    // Disabling removes the job from JobManager as well as clearing the flag.
    assertEquals(0, JobManager.instance().getAllJobRequestsForTag("driveSyncJob").size)
    assertFalse(scheduler.isSyncJobScheduled())
    assertEquals("without a subscription sync is off whatever the flag", Right(null), scheduler.isSyncEnabled().await())
  }
}
