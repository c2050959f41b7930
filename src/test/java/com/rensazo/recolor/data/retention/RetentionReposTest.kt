/*
 * Tests the gift and token repositories, both built from one GiftRepoContext through the
 * reader-style by. The context holds the legacy token store, the retention store, a scheduler that
 * records every reminder time in scheduled, and a fixed remote config with startingBalance 100.
 * Building a repo reads and may write the stores, so the order in which a test sets preferences
 * and builds repos matters.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.preferences.LastGiftTime
import com.rensazo.recolor.data.preferences.LegacyCreditsBalance
import com.rensazo.recolor.data.preferences.LegacyTokenPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.domain.model.GiftNotAvailable
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.Waiting
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.reader.by
import com.rensazo.recolor.now
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RetentionReposTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
   */
  private val interval = 6 * 3_600_000L
  private val scheduled = mutableListOf<Long>()
  private val config = RemoteConfig(50, 0, 0, 0, 0, 0, 0, startingBalance = 100, apiKey = null)
  private val context = GiftRepoContext(app.prefs<LegacyTokenPrefs>(), app.prefs<RetentionPrefs>(),
    object : GiftNotificationScheduler {
      override fun scheduleAt(nextGiftTimeMillis: Long) { scheduled += nextGiftTimeMillis }
      override fun clear() {}
    },
    object : RemoteConfigRepo {
      override fun config() = config
      override fun fetchConfig(force: Boolean) = DeferredEither.right(config)
    })

  private fun <T> Deferred<Either<*, T>>.value(): T = runBlocking { (await() as Right<T>).value }

  private fun Deferred<Either<*, *>>.error(): Any? = runBlocking { (await() as? Left<*>)?.value }

  @Test
  fun giftIsDueOnlyAfterItsInterval() {
    // Taken before the repo is built, so the last assertion has a lower bound for the next
    // reminder time.
    val started = now()
    val gifts = getGiftRepo() by context
    // the first start sets the clock and the reminder one interval ahead
    assertEquals(listOf(app.prefs<RetentionPrefs>()[LastGiftTime] + interval), scheduled)
    assertTrue(gifts.timeGift().value() is Waiting)
    // Consuming before the interval has passed is refused with GiftNotAvailable.
    assertEquals(GiftNotAvailable, gifts.consumeTimeGift().error())

    // Moving the last gift time back one interval makes a gift due for a newly built repo.
    app.prefs<RetentionPrefs>()[LastGiftTime] = now() - interval
    val due = getGiftRepo() by context
    val gift = due.timeGift().value() as Gift
    // The gift is one of the values in GIFTS.
    assertTrue(gift in GIFTS.values)
    assertEquals(gift, due.consumeTimeGift().value())
    // consumed: the next gift is a whole interval away
    assertTrue(due.timeGift().value() is Waiting)
    // Consuming restarts the clock at the current time, so the new reminder is at least started
    // plus one interval.
    assertTrue(scheduled.last() >= started + interval)
  }

  @Test
  fun tokensStartFromTheLegacyBalanceOnceAndNeverGoBelowZero() {
    app.prefs<LegacyTokenPrefs>()[LegacyCreditsBalance] = 40
    val tokens = getTokenRepo() by context
    assertEquals(40L, tokens.getTokenBalance().value())
    // The legacy 40 plus 10 earned gives 50.
    tokens.incrementTokenBalance(10).value()
    // Taking 51 from 50 would go below zero, so it fails with UnexpectedError and leaves the
    // balance at 50.
    assertEquals(UnexpectedError, tokens.decrementTokenBalance(51).error())
    // The historic 110 is startingBalance 100 plus the 10 earned; neither the legacy 40 nor the 50
    // spent counts.
    tokens.decrementTokenBalance(50).value()
    // the historic balance keeps what was earned on top of the starting balance
    assertEquals(0L to 110L, tokens.getTokenBalance().value() to tokens.getHistoricTokenBalance().value())
    // A newly built repo reads the stored 0 instead of importing the legacy 40 again.
    assertEquals(0L, (getTokenRepo() by context).getTokenBalance().value())
  }
}
