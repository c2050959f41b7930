@file:JvmName("BannerRepositoryFactory")

package com.rensazo.recolor.data.banners

import com.rensazo.recolor.domain.banners.BannerRepo
import unnamed.ApiRepoContext

/**
 * Banners come from the library API; billing, remote config and settings give its headers.
 */
fun ApiRepoContext.createBannerRepo(): BannerRepo = BannerRepoImpl(
  remoteConfigRepo = remoteConfigRepo,
  billingRepo = billingRepo,
  settingsRepo = settingsRepo,
  retrofit = apiContext.libraryApi.create(BannerRetrofitService::class.java)
)
