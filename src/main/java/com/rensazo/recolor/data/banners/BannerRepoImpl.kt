/*
 * Fetches carousel banners from a Retrofit service, shaped by the user's subscription and
 * notification state, and hides free-trial banners from users who already used the trial.
 * withHeader resolves three flags first. withRemoteConfig then supplies an API key to the service
 * call, and filterFreeTrial processes the result. Each stage returns a DeferredEither, so failures
 * travel through the chain as Either.Left values.
 */
package com.rensazo.recolor.data.banners

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.CarouselBanner
import com.rensazo.recolor.domain.model.DeeplinkTarget
import com.rensazo.recolor.domain.model.WebBanner
import com.rensazo.recolor.domain.remoteconfig.withApiKey
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.rensazo.recolor.domain.banners.BannerRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.data.settings.SettingsRepo

internal class BannerRepoImpl(
    private val retrofit: BannerRetrofitService,
    private val billingRepo: InAppBillingRepo,
    private val remoteConfigRepo: RemoteConfigRepo,
    private val settingsRepo: SettingsRepo
) : BannerRepo {

    /**
     * The service request is issued inside the lambda that withHeader calls last, so it only
     * starts after all three flags have been awaited.
     */
    override fun getCarouselBanners(): DeferredEither<AppError, List<Banner>> = DeferredEither {
        val deferred = withHeader { hasSubscription, isNotificationEnabled, hasUsedTrial ->
            withRemoteConfig {
                val banners = retrofit.getCarouselBanner(
                    it,
                    hasSubscription,
                    isNotificationEnabled
                )

                filterFreeTrial(banners, hasUsedTrial)
            }
        }

        deferred
    }

    // Drops banners linking to the free trial offer once the trial has been used.
    private fun filterFreeTrial(
        deferred: DeferredEither<AppError, List<Banner>>,
        hasUsedTrial: Boolean
    ): DeferredEither<AppError, List<Banner>> {
        // The coroutine uses a new Default scope but the Unconfined dispatcher, so it starts on
        // the calling thread and resumes on whichever thread completes the awaited result.
        return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.Unconfined) {
            // A Left from the request passes through unchanged; only a successful list is
            // filtered.
            when (val either = deferred.await()) {
                is Either.Left -> either
                is Either.Right -> Either.Right(if (hasUsedTrial) {
                    either.value.filterNot {
                        // Only WebBanner and CarouselBanner expose a target; any other Banner gets
                        // null, fails the DeeplinkTarget check and is kept. Example: a
                        // CarouselBanner deep-linking to the free-trial URL is dropped, while one
                        // linking elsewhere stays.
                        val target = when (it) {
                            is WebBanner -> it.target
                            is CarouselBanner -> it.target
                            else -> null
                        }

                        target is DeeplinkTarget && target.url == "recolorbook://subscription/freeTrial"
                    }
                } else {
                    either.value
                })
            }
        })
    }

    /**
     * Delegates to remoteConfigRepo.withApiKey, which passes the API key into f.
     */
    private fun withRemoteConfig(
        f: (apiKey: String) -> DeferredEither<AppError, List<Banner>>
    ): DeferredEither<AppError, List<Banner>> = remoteConfigRepo.withApiKey(f)

    // Failures fall back to: no subscription, notifications enabled, trial not used.
    private fun withHeader(
        f: (
            hasSubscription: Boolean,
            notificationEnabled: Boolean,
            hasUsedTrial: Boolean
        ) -> DeferredEither<AppError, List<Banner>>
    ): DeferredEither<AppError, List<Banner>> {
        return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.Unconfined) {
            // The three lookups are awaited one after another, not in parallel.
            val hasSubscription = when (val either = billingRepo.hasAnySubscription().await()) {
                is Either.Left -> false
                is Either.Right -> either.value
            }
            val notificationEnabled = when (val either = settingsRepo.notificationEnabled().await()) {
                is Either.Left -> true
                is Either.Right -> either.value
            }

            // Any subscription in the purchase history counts as "trial already used"; a failure keeps
            // free-trial banners visible.
            val hasUsedTrial = when (val either = billingRepo.hasAnySubscription().await()) {
                is Either.Left -> false
                is Either.Right -> either.value
            }

            // Awaiting f here makes the returned DeferredEither complete with the banner result
            // itself rather than with a nested deferred.
            f(hasSubscription, notificationEnabled, hasUsedTrial).await()
        })
    }
}
