/*
 * Runs a timed gift and an ad-reward gift, writing every counter and timestamp to RetentionPrefs
 * and mirroring it in fields. timeGift returns a stored pending gift if there is one. Otherwise it
 * draws a new gift from GIFTS once the interval has passed, or reports Waiting with the next gift
 * time. consumeTimeGift then resets the gift clock, the speed-ups and the pending gift, and
 * reschedules the notification. speedUp spends an ad view to cut one hour from the interval. Ad
 * views are limited within a 24-hour window that adSeen starts and canSeeAds checks.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.preferences.AdsViewed
import com.rensazo.recolor.data.preferences.AdsViewedFrom
import com.rensazo.recolor.data.preferences.AdsViewedToday
import com.rensazo.recolor.data.preferences.LastGiftTime
import com.rensazo.recolor.data.preferences.PendingGift
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.data.preferences.SpeedUpsUsed
import com.rensazo.recolor.domain.model.AdLimitExceeded
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.GiftNotAvailable
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.GiftResult
import com.rensazo.recolor.domain.retention.Waiting
import com.rensazo.recolor.domain.util.collections.map.floorValue
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.map

import java.util.Random

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class LocalGiftRepo(
    private val retentionPrefs: RetentionPrefs,
    private val giftNotificationScheduler: GiftNotificationScheduler,
    private val remoteConfigRepo: RemoteConfigRepo
) : GiftRepo {

    private val rng = Random()

    private val adGift: Gift get() = Gift(remoteConfigRepo.config().adPayout)

    /**
     * On first launch the gift clock starts now, and a notification is scheduled one interval
     * later.
     */
    private var lastGiftTime = if (retentionPrefs.contains(LastGiftTime)) {
        retentionPrefs[LastGiftTime]
    } else {
        val now = System.currentTimeMillis()
        retentionPrefs[LastGiftTime] = now
        giftNotificationScheduler.scheduleAt(now + giftIntervalMillis)

        now
    }

    private var speedUpsUsed = retentionPrefs[SpeedUpsUsed, 0]

    // a negative stored value means there is no pending gift
    private var pendingGift = retentionPrefs[PendingGift].takeIf { it >= 0 }?.let(::Gift)

    private var adsViewedToday: Int = retentionPrefs[AdsViewedToday, 0]
    /**
     * This is the start of the current ad-counting window; adSeen moves it forward.
     */
    private var adsViewedTime: Long = if (retentionPrefs.contains(AdsViewedFrom)) {
        retentionPrefs[AdsViewedFrom]
    } else {
        val now = System.currentTimeMillis()
        retentionPrefs[AdsViewedFrom] = now
        now
    }

    /**
     * Each setter writes the preference first and then the field, so the stored and in-memory
     * values stay in step.
     */
    private fun setLastGiftTime(value: Long) {
        retentionPrefs[LastGiftTime] = value
        lastGiftTime = value
    }

    private fun setSpeedUpsUsed(value: Int) {
        retentionPrefs[SpeedUpsUsed] = value
        speedUpsUsed = value
    }

    private fun setPendingGift(value: Gift?) {
        if (value == null) {
            retentionPrefs -= PendingGift
        } else {
            retentionPrefs[PendingGift] = value.credits
        }
        pendingGift = value
    }

    private fun setAdsViewedToday(value: Int) {
        retentionPrefs[AdsViewedToday] = value
        adsViewedToday = value
    }

    private fun setAdsViewedTime(value: Long) {
        retentionPrefs[AdsViewedFrom] = value
        adsViewedTime = value
    }

    /**
     * Each speed-up removes one hour from the six-hour base: 0 speed-ups used gives 21,600,000 ms,
     * and 3 gives 3 hours.
     */
    private val giftIntervalMillis: Long
        get() {
            val hours = 6 - speedUpsUsed

            return (hours * 3600000L)
        }

    private val nextGiftTimeMillis: Long
        get() = lastGiftTime + giftIntervalMillis

    private val isGiftAvailable: Boolean
        get() {
            val now = System.currentTimeMillis()
            return nextGiftTimeMillis <= now
        }

    /**
     * If a gift is already ready, it is returned without using up a speed-up. Otherwise the limit
     * is checked, and the speed-up and an ad view are recorded. The notification is then
     * rescheduled. The result returned is the Waiting value computed before the speed-up, so its
     * time is the earlier one.
     */
    override fun speedUp() = DeferredEither.binding<AppError, GiftResult> {
        val (result) = timeGift()
        (when (result) {
            is Gift -> Right(result)
            is Waiting -> {
                if (!(canSpeedUp().bind())) {
                    Left(AdLimitExceeded)
                } else {
                    val result2 = Right(result)
                    setSpeedUpsUsed(speedUpsUsed + 1)
                    adSeen()
                    scheduleTimeGift().bind()
                    result2
                }
            }
        }).bind()
    }

    override fun timeGift() = DeferredEither.binding<AppError, GiftResult> {
        // A pending gift stays stored until it is consumed, so repeated calls return the same gift
        // instead of drawing again.
        pendingGift?.let { return@binding it }

        when {
            isGiftAvailable -> {
                // The random draw in [0, 1) selects from GIFTS. It is persisted at once, so the
                // same gift survives a restart.
                val value = GIFTS.floorValue(rng.nextDouble())
                setPendingGift(value)
                value
            }

            else -> {
                Waiting(nextGiftTimeMillis, canSpeedUp().bind())
            }
        }
    }

    override fun consumeTimeGift(): Deferred<Either<AppError, Gift>> = DeferredEither.binding {
        val (result) = timeGift()
        (when (result) {
            is Gift -> {
                val result2 = Right(result)

                // speedUpsUsed is reset before scheduling, so the next notification uses the full
                // six-hour interval.
                setLastGiftTime(System.currentTimeMillis())
                setSpeedUpsUsed(0)
                setPendingGift(null)
                giftNotificationScheduler.scheduleAt(nextGiftTimeMillis)

                result2
            }

            is Waiting -> {
                Left(GiftNotAvailable)
            }
        }).bind()
    }

    override fun adGift() = canSeeAds().map { canSee -> adGift.takeIf { canSee } }

    override fun consumeAdGift(gift: Gift): CompletableDeferred<Right<Unit>> {
        adSeen()
        return CompletableDeferred(Right(Unit))
    }

    override fun canSeeAds(): CompletableDeferred<Right<Boolean>> {
        val now = System.currentTimeMillis()
        // Ads are allowed when more than 24 hours have passed since the window started, or when
        // fewer than 15 were seen in it. The window itself is only reset by adSeen.
        val result = ((now - adsViewedTime > 86400000L) || adsViewedToday < 15)
        return CompletableDeferred(Right(result))
    }

    override fun adsViewed(): CompletableDeferred<Right<Int>> {
        return CompletableDeferred(Right(retentionPrefs[AdsViewed, 0]))
    }

    override fun adSeen() {
        val now = System.currentTimeMillis()
        val diff = now - adsViewedTime

        // A negative diff, such as after the clock moved back, or a gap of more than a day starts
        // a new window from now.
        if ((0 > diff || 86400000L < diff)) {
            setAdsViewedToday(0)
            setAdsViewedTime(now)
        } else {
            setAdsViewedToday(adsViewedToday + 1)
        }

        // This is a lifetime total, separate from the daily counter, and nothing here resets it.
        retentionPrefs[AdsViewed] = retentionPrefs[AdsViewed, 0] + 1
    }

    /**
     * After a speed-up, the notification is cleared if the gift is now ready, or rescheduled for
     * the new gift time otherwise.
     */
    private fun scheduleTimeGift() = timeGift().map { result ->
        when (result) {
            is Gift -> {
                giftNotificationScheduler.clear()
            }
            is Waiting -> {
                giftNotificationScheduler.scheduleAt(nextGiftTimeMillis)
            }
        }
    }

    /**
     * At most three speed-ups are allowed per gift cycle, and only while ads can still be seen.
     */
    private fun canSpeedUp() = DeferredEither.binding<AppError, Boolean> {
        (speedUpsUsed < 3) &&
            canSeeAds().bind()
    }
}
