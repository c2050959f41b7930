/*
 * Asks the AppLovin rewarded-ad interactor to show an ad where none can load. The main looper is
 * drained so the resulting callbacks run. The test then expects the deferred result to be
 * Right(AdError), with no reward key written to the events preferences.
 */
package com.rensazo.recolor.app.ads.applovin

import android.os.Looper
import com.applovin.mediation.ads.MaxRewardedAd
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdError
import unnamed.LastRewardKey

/** A rewarded ad asked for when none can load ends in AdError, and no reward is recorded. */
@RunWith(RobolectricTestRunner::class)
class ApplovinRewardedAdvertiserInteractorTest {
  @Test
  fun showingWithNoAdToLoadReportsAnAdErrorAndNoReward() {
    val prefs = RuntimeEnvironment.getApplication().openPrefs("events", null)
    val ads = ApplovinRewardedAdvertiserInteractor(MaxRewardedAd.getInstance("rewarded", null), prefs, CoroutineScope(Job()))

    val result = ads.showAdAsync()
    repeat(2) { shadowOf(Looper.getMainLooper()).idle() }

    // isCompleted is asserted before awaiting, so the runBlocking below cannot hang on a result
    // that never arrives.
    assertTrue(result.isCompleted)
    assertEquals(Right(AdError), runBlocking { result.await() })
    // contains tests for the key itself, so any stored value under LastRewardKey fails the test,
    // whatever it is.
    assertFalse(prefs.preferences.contains(LastRewardKey.key()))
  }
}
