/*
 * Supplies the watch-ad presenter as a Reader over a RetentionContext, building WatchAdPresenter
 * from advertiser, tokenRepo, giftRepo and logger read inside it.
 */
package com.rensazo.recolor.app.ads.watch

import com.rensazo.recolor.app.retention.RetentionContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

private const val AD_LOADING_THRESHOLD_MILLIS = 500L

val watchAdPresenter: Reader<RetentionContext, Presenter<WatchAdIntent, WatchAdState, WatchAdNav>>
  get() = reading {
    WatchAdPresenter(advertiser, tokenRepo, giftRepo, logger)
  }
