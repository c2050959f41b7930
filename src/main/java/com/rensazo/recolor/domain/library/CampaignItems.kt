/*
 * Loads a library item as a DeferredEither and tags it with whether a campaign page may show an ad
 * for it.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map

/**
 * A library item a campaign page links to; showAd tells whether the page lets an ad unlock it.
 */
data class CampaignItem(val item: DetailedLibraryItem, val showAd: Boolean)

/**
 * Unwraps the name to its string key and wraps get's result so it can be composed.
 */
fun LibraryRepo.getItem(name: LibraryItemName): DeferredEither<AppError, DetailedLibraryItem> = DeferredEither(get(name.value))

/**
 * A Left passes through untouched; only a loaded item gets the flag.
 */
fun DeferredEither<AppError, DetailedLibraryItem>.updateCampaignAds(showAd: Boolean): DeferredEither<AppError, CampaignItem> =
  map { CampaignItem(it, showAd) }
