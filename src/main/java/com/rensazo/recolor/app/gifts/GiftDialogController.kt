/*
 * Shows the gift dialog and builds its presenter from the host activity's retention context.
 * Navigation either closes the dialog or records that an ad was requested. onAttach checks that
 * record to load the next rewarded ad and close the dialog.
 */
package com.rensazo.recolor.app.gifts

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach
import kotlinx.coroutines.Job

class GiftDialogController: ArchController<GiftDialogIntent,GiftDialogState,GiftDialogNav>(R.layout.gift_dialog) {

    private val xml = R.layout.gift_dialog

    private var adShown = false

    /**
     * The host activity must implement AdProvider, or this cast throws ClassCastException.
     */
    override fun presenterProvider(): Presenter<GiftDialogIntent, GiftDialogState, GiftDialogNav> =
            giftDialogPresenter.run((activity as AdProvider).retentionContext)

    override fun createUi(view: View, uiJob: Job) =
            GiftDialogUi(view)

    override fun renderState(nav: GiftDialogNav): Unit = when (nav) {
        GoBack -> popCurrentAndReattach()
        WatchAd -> {
            // Nothing else happens on this event; the flag makes the next onAttach reload an ad
            // and pop the dialog.
            adShown = true
            Unit
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Returning from a rewarded video: preload the next one and close the dialog
        if (adShown) {
            (activity as AdProvider).loadRewardedVideoAd()
            renderState(GoBack)
        }
    }
}
