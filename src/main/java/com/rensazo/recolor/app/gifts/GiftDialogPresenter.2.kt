/*
 * Runs the gift dialog by refreshing the time-gift state on start, then handling user intents one
 * at a time from the intent channel. Collecting a gift consumes it, adds its credits to the token
 * balance, logs the earning and navigates back. Watching an ad shows the ad on the main
 * dispatcher, shows a loading state only if the ad is slow, and on a reward speeds up the next
 * gift and logs the remaining wait. Ad-related state changes go through stateActor.
 */
package com.rensazo.recolor.app.gifts

import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.ads.AdNotShown
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.analytics.CreditsEarningMethod
import com.rensazo.recolor.domain.analytics.CreditsObtained
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.SpeedUpUsed
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.retention.Waiting
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.invoke
import com.rensazo.recolor.domain.util.coroutines.send
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.fold
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.max

internal class GiftDialogPresenter internal constructor(
    private val advertiser: Advertiser,
    private val giftRepo: GiftRepo,
    private val tokenRepo: TokenRepo,
    logger: EventLogger<Event>
) : Presenter<GiftDialogIntent, GiftDialogState, GiftDialogNav>() {

    /**
     * Intents are handled in order, so a second tap waits until the current collectGift or watchAd
     * returns.
     */
    override suspend fun start(w: IntentInput<GiftDialogIntent, GiftDialogState, GiftDialogNav>) = with(w) {
        giftState.refresh()
        consume {
            for (intent in this) {
                // Navigation intents are passed to navigate before the when, which is why GoBack
                // needs no further handling there.
                if (intent is GiftDialogNav) {
                    navigate(intent)
                }
                when (intent) {
                    CollectGift -> collectGift()
                    WatchAd -> watchAd()
                    GoBack -> Unit
                }
            }
        }
    }

    private val logger: EventLogger<Event> = logger

    override var state: GiftDialogState = GiftDialogState()

    /**
     * Each timeGift result is stored in giftResult, and start refreshes it before reading intents
     * so the dialog opens with current gift data.
     */
    private val giftState = state(
        source = giftRepo::timeGift,
        reduce = { copy(giftResult = it) }
    )

    /**
     * A Left from either repo call stops the binding, so credits are added only after the gift was
     * consumed, and the dialog closes only when both steps succeed.
     */
    private suspend fun Input<GiftDialogState, GiftDialogNav>.collectGift() =
        DeferredEither.binding<AppError, Unit> {
            val gift = giftRepo.consumeTimeGift().bind()

            val credits = gift.credits
            tokenRepo.incrementTokenBalance(credits).bind()
            
            logger.log(CreditsObtained(CreditsEarningMethod.Gift, credits))

            navigate(GoBack)
        }.await()

    private suspend fun Input<GiftDialogState, GiftDialogNav>.watchAd() {
        // The loading state is shown only if the ad has not appeared within half a second
        val loadingJob = bg {
            // If the ad returns within 500 ms, loadingJob is cancelled before this point, so no
            // loading state is shown.
            delay(500L)
            if (isActive) {
                stateActor.send { s ->
                    s
                        .copy(adState = AdLoading)
                        .also { render(it) }
                }
            }
        }

        DeferredEither.binding<AppError, Unit> {
            // A Left here skips the rest of the block and is turned into AdFailed by the fold
            // below.
            val adResult = advertiser::showAd.bindIn(UI)

            loadingJob.cancel()

            if (adResult is Reward) {
                stateActor.send(bg) { it.copy(adState = null) }

                val (res) = giftRepo.speedUp()
                // If the next gift is due at 10,000 ms and now is 7,500 ms, 2,500 is logged; a
                // time already past is clamped to 0.
                val time = when (res) {
                    is Waiting -> max(0L, res.nextGiftTimeMillis - System.currentTimeMillis())
                    is Gift -> 0L
                }

                logger.log(SpeedUpUsed(time))
            } else if (adResult == AdNotShown) {
                stateActor.send(bg) { it.copy(adState = null) }
            }
        }.await().fold(
            onLeft = {
                loadingJob.cancel()
                stateActor.send(bg) { s ->
                    s
                        .copy(adState = AdFailed)
                        .also { render(it) }
                }
            },
            onRight = {}
        )
    }
}
