/*
 * Hosts the watch-ad dialog: builds its presenter from the host activity's retention context and
 * its UI, and acts on navigation results, where GoBack pops this controller and WatchAd only sets
 * adShown.
 */
package com.rensazo.recolor.app.ads.watch

import android.view.View

import com.rensazo.recolor.R
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach

import kotlinx.coroutines.Job

class WatchAdController : ArchController<WatchAdIntent, WatchAdState, WatchAdNav>(R.layout.ad_watch_dialog) {
  private var adShown = false

  private val xml = R.layout.ad_watch_dialog

  override fun presenterProvider() = watchAdPresenter.run((activity as AdProvider).retentionContext)

  override fun createUi(view: View, uiJob: Job) = WatchAdUi(view)

  override fun renderState(nav: WatchAdNav) {
    return when (nav) {
      WatchAd -> { adShown = true }
      GoBack -> popCurrentAndReattach()
    }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)

    // Set only by WatchAd, so the next attach reloads the rewarded ad and leaves via GoBack.
    if (adShown) {
      val provider = activity as AdProvider

      provider.loadRewardedVideoAd()

      navigateTo(GoBack)
    }
  }
}
