/*
 * Models the screen as separate load states for gifts, tokens, news and timeline entries, each
 * starting as Loading. It exposes the present ones to LceProduct as a single array.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NewsItem
import com.rensazo.recolor.domain.model.TimelineEntry
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftResult

data class ActivityState(
  val timeGift: Lce<AppError, GiftResult> = Loading(),
  val adGift: Lce<AppError, Gift> = Loading(),
  val tokens: Lce<AppError, Long> = Loading(),
  val news: Lce<AppError, NewsItem> = Loading(),
  val entries: EntriesState = SignInRequired
) : LceProduct<AppError> {
  /**
   * Built once per instance without locking, so it assumes single-thread access. Caching holds
   * because every property is a val.
   */
  override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) {
    // The entries slot is left out unless entries are loaded (signed in).
    listOfNotNull(timeGift, adGift, tokens, news, entries.entries).toTypedArray()
  }
}

/**
 * Null for any EntriesState other than Entries, such as the default SignInRequired.
 */
val EntriesState.entries: Lce<AppError, List<TimelineEntry>>?
  get() = (this as? Entries)?.entries
