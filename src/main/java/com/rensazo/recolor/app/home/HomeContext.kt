/*
 * Gathers the repositories, preferences, event logger and new-features version string used by the
 * home code into one holder whose read-only properties are set once at construction.
 */
package com.rensazo.recolor.app.home

import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.banners.BannerRepo
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.data.gdpr.GdprRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * This is a plain class, not a data class, so it gets no generated equals, copy or toString, and
 * identity comparison applies.
 */
class HomeContext(
  val bannerRepo: BannerRepo,
  val libraryRepo: LibraryRepo,
  val giftRepo: GiftRepo,
  val tokenRepo: TokenRepo,
  val unlockRepo: UnlockRepo,
  val coloredPicturesRepo: ColoredPicturesRepo,
  val inAppBillingRepo: InAppBillingRepo,
  val gdprPrefs: GdprPrefs,
  val logger: EventLogger<Event>,
  val gdprRepo: GdprRepo,
  val defaultPrefs: DefaultPrefs,
  val newFeaturesVersion: String
)
