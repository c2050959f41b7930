/*
 * Tests the presenters of the gift dialog and the watch-ad dialog over the real gift and token
 * repos. Those repos are built from the app's preference stores and a fixed RemoteConfig. Each
 * presenter is attached on the main dispatcher to a PresentationRelay; intents go in through an
 * unlimited channel, and the tests poll the relay's state or navigation until the expected value
 * appears. One token repo instance is shared by the presenters and balance(), so credits a
 * presenter adds show up in the next balance read.
 */
package com.rensazo.recolor.app.gifts

import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.watch.WatchAd
import com.rensazo.recolor.app.ads.watch.WatchAdIntent
import com.rensazo.recolor.app.ads.watch.WatchAdNav
import com.rensazo.recolor.app.ads.watch.WatchAdPresenter
import com.rensazo.recolor.app.ads.watch.WatchAdState
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.preferences.LastGiftTime
import com.rensazo.recolor.data.preferences.LegacyTokenPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.data.retention.GiftNotificationScheduler
import com.rensazo.recolor.data.retention.GiftRepoContext
import com.rensazo.recolor.data.retention.getGiftRepo
import com.rensazo.recolor.data.retention.getTokenRepo
import com.rensazo.recolor.domain.ads.AdResult
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftResult
import com.rensazo.recolor.domain.retention.Waiting
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.reader.by
import com.rensazo.recolor.now
import com.rensazo.recolor.poll
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The gift dialog offers a gift only once its interval has passed; collecting it adds its credits and closes. The watch-ad
 * dialog shows its error when a rewarded ad brings no credits.
 */
@RunWith(RobolectricTestRunner::class)
class GiftDialogPresenterTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * A fixed config that the fake RemoteConfigRepo serves both from config() and from fetchConfig;
   * its starting balance is 100.
   */
  private val config = RemoteConfig(50, 0, 0, 0, 0, 0, 0, startingBalance = 100, apiKey = null)
  private val context = GiftRepoContext(app.prefs<LegacyTokenPrefs>(), app.prefs<RetentionPrefs>(),
    object : GiftNotificationScheduler {
      override fun scheduleAt(nextGiftTimeMillis: Long) {}
      override fun clear() {}
    },
    object : RemoteConfigRepo {
      override fun config() = config
      override fun fetchConfig(force: Boolean) = DeferredEither.right(config)
    })
  /**
   * Every ad call throws, so a gift-dialog test fails at once if its path reaches the advertiser.
   */
  private val noAds = object : Advertiser {
    override fun showAd() = throw UnsupportedOperationException()
    override fun canShowAd() = throw UnsupportedOperationException()
  }
  private val noLog = object : EventLogger<Event> { override fun log(event: Event) {} }
  private val tokens = getTokenRepo() by context

  /**
   * Attaches a fresh GiftDialogPresenter and blocks until its state holds a loaded gift result.
   * The relay is returned so the caller can send intents and read navigation.
   */
  private fun open(intents: Channel<GiftDialogIntent>): Pair<PresentationRelay<GiftDialogIntent, GiftDialogState, GiftDialogNav>, GiftResult> {
    val relay = PresentationRelay<GiftDialogIntent, GiftDialogState, GiftDialogNav>(intents)
    val presenter = GiftDialogPresenter(noAds, getGiftRepo() by context, tokens, noLog)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }
    val result = poll(relay.state) { it.giftResult is Content }.giftResult as Content
    return relay to result.content
  }

  /**
   * Blocks on the token balance and casts it to Right, so an error result fails the test with a
   * ClassCastException.
   */
  private fun balance() = runBlocking { (tokens.getTokenBalance().await() as Right<Long>).value }

  @Test
  fun aRewardedAdPastTheDaysAdGiftsShowsTheAdError() {
    val gifts = getGiftRepo() by context
    // Fifteen ads are recorded first, so the day's ad gifts are used up before the rewarded ad is
    // watched.
    repeat(15) { gifts.adSeen() }
    val rewarded = object : Advertiser {
      // The ad always completes with a reward of 1 credit.
      override fun showAd() = CompletableDeferred<Either<AppError, AdResult>>(Right(Reward(1, "credits")))
      override fun canShowAd() = CompletableDeferred(true)
    }
    val intents = Channel<WatchAdIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<WatchAdIntent, WatchAdState, WatchAdNav>(intents)
    GlobalScope.launch(Dispatchers.Main) { WatchAdPresenter(rewarded, tokens, gifts, noLog).attach(relay) }
    intents.trySend(WatchAd)
    // The test passes once the state reaches AdFailed, even though the ad itself returned a
    // reward.
    poll(relay.state) { it.adState == AdFailed }
  }

  @Test
  fun giftIsDueAfterItsIntervalAndCollectingAddsItsCredits() {
    // No LastGiftTime has been written yet in this test, and the first open finds the gift
    // Waiting.
    assertTrue(open(Channel(Channel.UNLIMITED)).second is Waiting)

    // The last gift is set to six hours ago, 6 × 3,600,000 = 21,600,000 ms before now, which this
    // test expects to be past the gift interval.
    app.prefs<RetentionPrefs>()[LastGiftTime] = now() - 6 * 3_600_000L
    val intents = Channel<GiftDialogIntent>(Channel.UNLIMITED)
    val (relay, result) = open(intents)
    val gift = result as Gift
    val before = balance()

    // Collecting should navigate GoBack, and the balance should then grow by exactly the gift's
    // credits.
    intents.trySend(CollectGift)
    assertEquals(GoBack, poll(relay.navigation) { true })
    assertEquals(before + gift.credits, balance())
  }
}
