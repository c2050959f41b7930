@file:JvmName("BannerRepositoryFactory")

package com.rensazo.recolor.data.banners

import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import unnamed.BannerRepo
import unnamed.BannersRepositoryFactoryDependencies
import unnamed.firebaseRemoteConfig

/**
 * The cast throws ClassCastException if billingClient is not a RecolorBillingClient, so only that
 * implementation may be supplied here.
 */
fun BannersRepositoryFactoryDependencies.createBannerRepo(): BannerRepo = BannerRepoImpl(
  remoteConfig = remoteConfigFactory.firebaseRemoteConfig(),
  billingClient = billingClient as RecolorBillingClient<*>,
  userSettingsPreferences = settingsPreferences,
  bannerRetrofitService = bannerService
)
