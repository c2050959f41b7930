/*
 * Reads app-wide payouts, prices, a share limit, a starting balance and a minimum version suffix
 * from Firebase Remote Config. Construction registers the caller's defaults, so restrictions()
 * returns them until a fetched set is activated. fetch() downloads newer values and activates them
 * in the background. getAppRestrictionsRepo supplies the defaults through a reader.
 */
package com.rensazo.recolor.data.restrictions

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.domain.restrictions.app.AppRestrictions
import com.rensazo.recolor.domain.restrictions.app.AppRestrictionsRepo
import com.rensazo.recolor.domain.restrictions.app.versionCodeSuffix
import com.rensazo.recolor.domain.util.functional.reader.reading

private const val AD_PAYOUT_KEY = "premium_ad_reward"
private const val SHARE_PAYOUT_KEY = "retentionSharePayout"
private const val SHARE_LIMIT_KEY = "retentionShareLimit"
private const val PICTURE_PRICE_KEY = "retentionPicturePrice"
private const val PALETTES_PRICE_KEY = "retentionPalettesPrice"
private const val EFFECTS_PRICE_KEY = "retentionEffectsPrice"
private const val STARTING_BALANCE_KEY = "startingBalance"

private const val MINIMUM_VERSION_CODE_SUFFIX_KEY = "minimumAndroidVersionCodeSuffix"
private val MINIMUM_VERSION_CODE_SUFFIX = versionCodeSuffix(105010999)

/**
 * 24 * 60 * 60 = 86400 seconds, so fetched values are reused for one day.
 */
private const val CACHE_EXPIRATION_SECONDS = 24 * 60 * 60L

private fun AppRestrictionsDefaults.getKeyValuePairs(): Array<Pair<String, Long>> {
  return arrayOf(
    AD_PAYOUT_KEY to adPayoutDefault,
    SHARE_PAYOUT_KEY to sharePayoutDefault,
    SHARE_LIMIT_KEY to shareLimitDefault,
    PICTURE_PRICE_KEY to picturePriceDefault,
    EFFECTS_PRICE_KEY to effectsPriceDefault,
    PALETTES_PRICE_KEY to palettesPriceDefault,
    STARTING_BALANCE_KEY to startingBalanceDefault
  )
}

private class AppRestrictionsRepoImpl(
  private val firebase: FirebaseRemoteConfig,
  restrictionsDefaults: AppRestrictionsDefaults
) : AppRestrictionsRepo {
  /**
   * In developer mode the expiry is 0, so each fetch() asks the server instead of reusing cached
   * values.
   */
  private val cacheExpiration =
    if (firebase.info.configSettings.isDeveloperModeEnabled) {
      0L
    } else {
      CACHE_EXPIRATION_SECONDS
    }

  /**
   * Values are looked up by key, so the order here need not match the AppRestrictions constructor,
   * which takes palettes before effects.
   */
  private val defaults = mapOf(
    *restrictionsDefaults.getKeyValuePairs(),
    MINIMUM_VERSION_CODE_SUFFIX_KEY to MINIMUM_VERSION_CODE_SUFFIX
  )

  init {
    // Runs before any read, so getLong returns these values for keys that have nothing fetched.
    firebase.setDefaults(defaults)
    firebase.info.configSettings.isDeveloperModeEnabled

  }

  /**
   * toInt keeps only the low 32 bits, so a share limit or version suffix beyond Int range wraps.
   */
  override fun restrictions() = AppRestrictions(
    firebase.getLong(AD_PAYOUT_KEY),
    firebase.getLong(SHARE_PAYOUT_KEY),
    firebase.getLong(SHARE_LIMIT_KEY).toInt(),
    firebase.getLong(PICTURE_PRICE_KEY),
    firebase.getLong(PALETTES_PRICE_KEY),
    firebase.getLong(EFFECTS_PRICE_KEY),
    firebase.getLong(MINIMUM_VERSION_CODE_SUFFIX_KEY).toInt(),
    firebase.getLong(STARTING_BALANCE_KEY)
  )

  /**
   * Only a successful fetch is activated, and on failure restrictions() keeps returning the
   * previously active values.
   */
  override fun fetch() {
    firebase.fetch(cacheExpiration)
      .addOnSuccessListener {
        firebase.activateFetched()
      }
  }
}

@Suppress("unused")
fun getAppRestrictionsRepo() = reading<AppRestrictionsDefaults, AppRestrictionsRepo> {
  AppRestrictionsRepoImpl(
    firebase = FirebaseRemoteConfig.getInstance(),
    restrictionsDefaults = this
  )
}
