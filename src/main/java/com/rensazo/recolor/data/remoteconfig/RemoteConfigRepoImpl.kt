/*
 * Turns a FirebaseRemoteConfig instance into one RemoteConfigValues object. The constructor
 * configures the instance once. loadConfig reads every key synchronously without network access.
 * fetchConfig fetches, then rebuilds the values through loadConfig. Three JSON list adapters turn
 * string keys into lists of palettes, offer popups and rewarded ad counts, and a blank or
 * unparseable string becomes an empty list instead of an error.
 */
package com.rensazo.recolor.data.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.editor.Palette
import com.rensazo.recolor.domain.remoteconfig.LinkTargetRCJsonAdapter
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent
import com.rensazo.recolor.domain.remoteconfig.RewardedAdCount
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import java.util.Date
import unnamed.DateJsonAdapter
import unnamed.JsonMapper
import unnamed.JsonTypes
import unnamed.KotlinAdapterFactory
import unnamed.RemoteConfigDefaults
import unnamed.RemoteConfigRepo
import unnamed.RemoteConfigSettingsBuilder
import unnamed.RemoteConfigValues

class RemoteConfigRepoImpl(
	private val firebase: FirebaseRemoteConfig
) : RemoteConfigRepo {
	/**
	 * This block runs before the adapter properties below are created, because Kotlin initializes
	 * in declaration order, so nothing here may call loadConfig.
	 */
	init {
		// fetchConfig repeats this 43200-second interval as its non-forced cache expiration, so
		// change both together.
		firebase.t(RemoteConfigSettingsBuilder.build {
			// 12 hours
			setFetchIntervalSeconds(43200L)
		})
		firebase.v(RemoteConfigDefaults.value)
	}

	/**
	 * Each adapter is built once per repository and reused on every loadConfig; the parameterized
	 * type makes the mapper decode a JSON array into a List.
	 */
	private val rewardedAdCountAdapter = JsonMapper.Builder()
		.addFactory(KotlinAdapterFactory())
		.build()
		.adapter<List<RewardedAdCount>>(JsonTypes.parameterized(List::class.java, RewardedAdCount::class.java))

	/**
	 * Only this mapper registers DateJsonAdapter and LinkTargetRCJsonAdapter, which the
	 * OfferPopupContent entries need.
	 */
	private val offerPopupContentAdapter = JsonMapper.Builder()
		.addTypeAdapter(Date::class.java, DateJsonAdapter())
		.addAnnotatedAdapter(LinkTargetRCJsonAdapter)
		.addFactory(KotlinAdapterFactory())
		.build()
		.adapter<List<OfferPopupContent>>(JsonTypes.parameterized(List::class.java, OfferPopupContent::class.java))

	private val paletteAdapter = JsonMapper.Builder()
		.addFactory(KotlinAdapterFactory())
		.build()
		.adapter<List<Palette>>(JsonTypes.parameterized(List::class.java, Palette::class.java))

	/**
	 * Only the three JSON parses are wrapped in try, so a failure from any other read reaches the
	 * caller.
	 */
	override fun loadConfig(): RemoteConfigValues {
		with(firebase) {
			val minimumAndroidVersionNumber  = k("minimumAndroidVersionNumber").toInt()

			val timedFreeTrialOnPaletteJson = getString("timedFreeTrialOnPalette")
			val timedFreeTrialOnItems = try {
				// For example, "  " trims to empty and becomes null, while "[" throws inside
				// fromJson; both end as emptyList(), as does a null result from fromJson.
				timedFreeTrialOnPaletteJson.trim().let { if (it.isEmpty()) null else it }?.let { paletteAdapter.fromJson(it) }
			} catch (ignored: Exception) {
				null
			} ?: emptyList()

			// An empty value becomes null rather than a blank key.
			val apiKey = getString("api_key").let { if (it.isEmpty()) null else it }

			val androidActiveMonthlySKU = getString("androidActiveMonthlySKU")
			val androidDailyInterstitialLimit = k("androidDailyInterstitialLimit").toInt()
			val androidInterstitialIntervalMinute = k("androidInterstitialIntervalMinute").toInt()
			// Only exactly 1 enables the flag, so 0, 2 and -1 all read as false; every == 1 flag
			// below follows this rule.
			val androidYearlyOfferingEnabled = k("androidYearlyOfferingEnabled").toInt() == 1
			val daysWithoutAds = k("daysWithoutAds").toInt()
			val importPictureDisabled = k("importPictureDisabled").toInt() == 1
			val commentingOnGalleryDisabled = k("commentingOnGalleryDisabled").toInt() == 1
			val skipOnBoardingTutorials = getBoolean("skipOnBoardingTutorials")
			val androidShowSubscriptionStatusDialog = k("androidShowSubscriptionStatusDialog").toInt() == 1
			// This value is kept as a raw string, with empty mapped to null, and is not parsed
			// here.
			val androidHandledSubscriptionStatusList = getString("androidHandledSubscriptionStatusList").let { if (it.isEmpty()) null else it }
			val androidDailyPublishQuotaEnabled = k("androidDailyPublishQuotaEnabled").toInt() == 1
			// Empty becomes null and the elvis turns it back into "", so this value is never null.
			val activeOfferTag = getString("activeOfferTag").let { if (it.isNullOrEmpty()) null else it } ?: ""

			val offerPopupContentJson = getString("offerPopupContent")
			val offerPopupContents = try {
				// Handling is the same as for the palette list, except that Date and link fields
				// go through the extra adapters.
				offerPopupContentJson.trim().let { if (it.isEmpty()) null else it }?.let { offerPopupContentAdapter.fromJson(it) }
			} catch (ignored: Exception) {
				null
			} ?: emptyList()

			val enabledRewardedAdCountJson = getString("enabledRewardedAdCount")
			val enabledRewardedAdCount = try {
				// A single invalid entry makes fromJson throw, which discards the whole list
				// rather than just that entry.
				enabledRewardedAdCountJson.trim().let { if (it.isEmpty()) null else it }?.let { rewardedAdCountAdapter.fromJson(it) }
			} catch (ignored: Exception) {
				null
			} ?: emptyList()

			val enabledAsFree = getBoolean("enabledAsFree")

			val recolorHostedFaqUrl = getString("recolorHostedFaqUrl")
			val privacyPolicyUrl = getString("privacyPolicyUrl")
			// Unlike the flags, this value stays an Int, so any value passes through to
			// RemoteConfigValues unchanged.
			val paywallEnabled = k("paywallEnabled").toInt()
			val paywallCancelButtonFadeInTimeout = k("paywallCancelButtonFadeInTimeout").toInt()
			val paywallPopupTitleText = getString("paywallPopupTitleText")
			val paywallPopupMessageText = getString("paywallPopupMessageText")
			val paywallPopupTitleWithTrialText = getString("paywallPopupTitleWithTrialText")
			val paywallPopupMessageWithTrialText = getString("paywallPopupMessageWithTrialText")
			val paywallPopupPositiveButtonText = getString("paywallPopupPositiveButtonText")
			val paywallPopupNegativeButtonText = getString("paywallPopupNegativeButtonText")
			val lowResBannerOnLowMemDevice = getBoolean("lowResBannerOnLowMemDevice")

			return RemoteConfigValues(
				minimumAndroidVersionNumber = minimumAndroidVersionNumber,
				api_key = apiKey,
				androidActiveMonthlySKU = androidActiveMonthlySKU,
				androidDailyInterstitialLimit = androidDailyInterstitialLimit,
				androidInterstitialIntervalMinute = androidInterstitialIntervalMinute,
				androidYearlyOfferingEnabled = androidYearlyOfferingEnabled,
				daysWithoutAds = daysWithoutAds,
				importPictureDisabled = importPictureDisabled,
				commentingOnGalleryDisabled = commentingOnGalleryDisabled,
				androidShowSubscriptionStatusDialog = androidShowSubscriptionStatusDialog,
				skipOnBoardingTutorials = skipOnBoardingTutorials,
				androidHandledSubscriptionStatusList = androidHandledSubscriptionStatusList,
				androidDailyPublishQuotaEnabled = androidDailyPublishQuotaEnabled,
				timedFreeTrialOnItems = timedFreeTrialOnItems,
				enabledRewardedAdCount = enabledRewardedAdCount,
				enabledAsFree = enabledAsFree,
				offerPopupContents = offerPopupContents,
				activeOfferTag = activeOfferTag,
				recolorHostedFaqUrl = recolorHostedFaqUrl,
				privacyPolicyUrl = privacyPolicyUrl,
				paywallEnabled = paywallEnabled,
				paywallCancelButtonFadeInTimeout = paywallCancelButtonFadeInTimeout,
				paywallPopupTitleText = paywallPopupTitleText,
				paywallPopupMessageText = paywallPopupMessageText,
				paywallPopupTitleWithTrialText = paywallPopupTitleWithTrialText,
				paywallPopupMessageWithTrialText = paywallPopupMessageWithTrialText,
				paywallPopupPositiveButtonText = paywallPopupPositiveButtonText,
				paywallPopupNegativeButtonText = paywallPopupNegativeButtonText,
				lowResBannerOnLowMemDevice = lowResBannerOnLowMemDevice
			)
		}
	}

	// A forced fetch ignores the cache, otherwise cached values up to 12 hours old are used
	override fun fetchConfig(force: Boolean) = firebase.fetch(
		if (force) 0L else 43200L
	).asDeferred().map {
		// This runs only after a successful fetch, since map transforms only the success value; a
		// failed fetch passes through without reaching loadConfig.
		firebase.f()
		// Callers receive the full RemoteConfigValues as the success value rather than a fetch
		// status.
		loadConfig()
	}
}
