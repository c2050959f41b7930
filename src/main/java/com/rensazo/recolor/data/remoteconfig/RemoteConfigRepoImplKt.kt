/*
 * Supplies app settings from Firebase Remote Config. A Reader over RemoteConfigDefaults builds the
 * repo, and the repo's constructor registers those defaults plus a minimum version code suffix
 * under fixed keys. config() reads the active values into one RemoteConfig, turning an empty api
 * key into null and blank or bad JSON lists into empty lists. fetchConfig() fetches, activates,
 * then calls config().
 */
@file:JvmName("RemoteConfigRepoImplKt")

package com.rensazo.recolor.data.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.RewardedAdCount
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.rensazo.recolor.domain.remoteconfig.LinkTargetRCJsonAdapter
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent
import unnamed.DateAdapters
import com.rensazo.recolor.domain.remoteconfig.versionCodeSuffix
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * This key has no registered default, so an unset key reads as an empty string and becomes null in
 * config().
 */
private const val API_KEY_KEY = "api_key"
private const val AD_PAYOUT_KEY = "premium_ad_reward"
private const val SHARE_PAYOUT_KEY = "retentionSharePayout"
private const val SHARE_LIMIT_KEY = "retentionShareLimit"
private const val PICTURE_PRICE_KEY = "retentionPicturePrice"
private const val EFFECTS_PRICE_KEY = "retentionEffectsPrice"
private const val PALETTES_PRICE_KEY = "retentionPalettesPrice"
private const val STARTING_BALANCE_KEY = "startingBalance"

private const val MINIMUM_VERSION_CODE_SUFFIX_KEY = "minimumAndroidVersionCodeSuffix"

/**
 * Registered as this key's default, so config() falls back to it until a fetched value is
 * activated.
 */
internal val MINIMUM_VERSION_CODE_SUFFIX = versionCodeSuffix(105020299)

/**
 * Pairs each default with its key in the form setDefaults takes. Keys in neither this list nor
 * init read as 0, empty or false when unset.
 */
internal fun RemoteConfigDefaults.getKeyValuePairs(): Array<Pair<String, Long>> {
  return arrayOf(AD_PAYOUT_KEY to adPayoutDefault,
      SHARE_PAYOUT_KEY to sharePayoutDefault,
      SHARE_LIMIT_KEY to shareLimitDefault,
      PICTURE_PRICE_KEY to picturePriceDefault,
      EFFECTS_PRICE_KEY to effectsPriceDefault,
      PALETTES_PRICE_KEY to palettesPriceDefault,
      STARTING_BALANCE_KEY to startingBalanceDefault)
}

// one day
private const val CACHE_EXPIRATION_SECONDS = 86400L

/**
 * Inside reading, the receiver is the RemoteConfigDefaults the reader runs with. Each run wraps
 * the shared FirebaseRemoteConfig instance in a new repo, which calls setDefaults again.
 */
fun getRemoteConfigRepo(): Reader<RemoteConfigDefaults, RemoteConfigRepo> {
  return reading {
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    RemoteConfigRepoImpl(remoteConfig, this)
  }
}

/**
 * The remote values over the defaults given at construction (the keys above); a forced fetch
 * skips the one-day cache.
 */
internal class RemoteConfigRepoImpl(
  private val firebase: FirebaseRemoteConfig,
  defaults: RemoteConfigDefaults
) : RemoteConfigRepo {
  /**
   * Registers the defaults before any read, so getLong on these keys returns the default until
   * fetched values are activated.
   */
  init {
    firebase.setDefaults(mapOf<String, Any>(*defaults.getKeyValuePairs(),
        MINIMUM_VERSION_CODE_SUFFIX_KEY to MINIMUM_VERSION_CODE_SUFFIX))
  }

  /**
   * Built once per repo and reused by every config() call to parse enabledRewardedAdCount as a
   * JSON array.
   */
  private val rewardedAdCountAdapter = Moshi.Builder().build()
      .adapter<List<RewardedAdCount>>(Types.newParameterizedType(List::class.java, RewardedAdCount::class.java))

  // Offer popups carry their dates as epoch milliseconds and their button's target as the remote config writes it
  private val offerPopupsAdapter = Moshi.Builder().add(DateAdapters).add(LinkTargetRCJsonAdapter).add(KotlinJsonAdapterFactory())
      .build().adapter<List<OfferPopupContent>>(Types.newParameterizedType(List::class.java, OfferPopupContent::class.java))

  /**
   * Reads only the active values and never fetches. For example, an unset daysWithoutAds reads as
   * 0. The arguments up to importPictureDisabled are positional, so their order must match
   * RemoteConfig's constructor.
   */
  override fun config(): RemoteConfig = with(firebase) {
    RemoteConfig(getLong(AD_PAYOUT_KEY), getLong(SHARE_PAYOUT_KEY), getLong(SHARE_LIMIT_KEY).toInt(),
        getLong(PICTURE_PRICE_KEY), getLong(PALETTES_PRICE_KEY), getLong(EFFECTS_PRICE_KEY),
        getLong(MINIMUM_VERSION_CODE_SUFFIX_KEY).toInt(), getLong(STARTING_BALANCE_KEY),
        getString(API_KEY_KEY).ifEmpty { null },
        // blank or malformed JSON: no rewarded ads listed
        try { getString("enabledRewardedAdCount").ifBlank { null }?.let(rewardedAdCountAdapter::fromJson) } catch (e: Exception) { null } ?: emptyList(),
        getLong("daysWithoutAds").toInt(), getLong("androidInterstitialIntervalMinute").toInt(),
        getLong("androidDailyInterstitialLimit").toInt(), getString("privacyPolicyUrl"), getString("activeOfferTag"),
        getLong("paywallEnabled").toInt(), getString("paywallPopupTitleText"), getString("paywallPopupMessageText"),
        getString("paywallPopupTitleWithTrialText"), getString("paywallPopupMessageWithTrialText"),
        getString("paywallPopupPositiveButtonText"), getString("paywallPopupNegativeButtonText"),
        getBoolean("showWelcomeOffer"), getString("activeMonthlySKU"),
        getLong("commentingOnGalleryDisabled") == 1L,
        // a number: only 1 switches importing off
        importPictureDisabled = getLong("importPictureDisabled") == 1L,
        // blank or malformed JSON: no offer popups
        offerPopups = try { getString("offerPopupContent").ifBlank { null }?.let(offerPopupsAdapter::fromJson) } catch (e: Exception) { null } ?: emptyList(),
        showLanding = getBoolean("showLanding"), promotionsEnabled = getBoolean("promotionsEnabled"))
  }

  /**
   * When force is true, a cache expiration of 0 makes any cached values stale and forces a network
   * fetch. Otherwise, values younger than one day are reused. Any fetch failure becomes
   * UnexpectedError.
   */
  override fun fetchConfig(force: Boolean): DeferredEither<AppError, RemoteConfig> =
    firebase.fetch(if (force) 0L else CACHE_EXPIRATION_SECONDS).asDeferred()
        .replaceError(UnexpectedError)
        .map {
          // Makes the fetched values active before config() reads them. Without this, config()
          // would still return the values that were active before.
          firebase.activateFetched()
          config()
        }
}
