package com.rensazo.recolor.domain.remoteconfig

/**
 * minimumVersionCodeSuffix is compared in the versionCodeSuffix form. apiKey may be absent.
 */
data class RemoteConfig(
  val adPayout:              Long,
  val sharePayout:           Long,
  val shareLimit:            Int,
  val picturePrice:          Long,
  val palettesPrice:         Long,
  val effectsPrice:          Long,
  val minimumVersionCodeSuffix: Int,
  val startingBalance: Long,
  val apiKey: String?,
  // What the retention repos read (ad-free days after the last open, rewarded ads per category,
  // interstitials: minutes between two and how many a day)
  val rewardedAdCounts: List<RewardedAdCount> = emptyList(),
  val adFreeDays: Int = 0,
  val interstitialIntervalMinutes: Int = 0,
  val maxInterstitialsPer24h: Int = 0,
  val privacyPolicyUrl: String = "",
  // The tag of the subscription offer on now (offers are store products carrying it)
  val activeOfferTag: String = "",
  // The premium screen's paywall (PaywallStatus value), its popup texts, welcome offer and monthly product
  val paywallStatus: Int = 0,
  val paywallTitle: String = "",
  val paywallMessage: String = "",
  val paywallTitleOnClose: String = "",
  val paywallMessageOnClose: String = "",
  val paywallForeverText: String = "",
  val paywallMonthlyText: String = "",
  val showWelcomeOffer: Boolean = false,
  val defaultSku: String = "",
  // The gallery's comments are switched off (remote key commentingOnGalleryDisabled = 1)
  val commentingDisabled: Boolean = false,
  // Importing pictures switched off (the imported tab then offers the notify-me dialog)
  val importPictureDisabled: Boolean = false,
  // The offers' popups (remote key offerPopupContent, a JSON list); the one tagged activeOfferTag is the offer on now
  val offerPopups: List<OfferPopupContent> = emptyList(),
  // The home root's landings: the offer landing without library items (showLanding), the subscription status landing
  val showLanding: Boolean = false,
  val promotionsEnabled: Boolean = false
)
