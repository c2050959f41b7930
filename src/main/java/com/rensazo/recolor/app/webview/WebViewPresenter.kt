/*
 * Turns web-view intents into navigation events and logs page engagement. Each consumed intent
 * first logs the timer's seconds value under the page key, but only when both a key and a timer
 * are present. It then either resolves a library item into a navigation target or forwards a
 * navigation intent unchanged.
 */
package com.rensazo.recolor.app.webview

import com.rensazo.recolor.app.syntax.foldNav
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.analytics.CampaignViewed as ViewEngagementEvent
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.UsageTimer as TimeTracker
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.webview.ColorPicture as OpenEditor
import com.rensazo.recolor.app.webview.ShowUnlockDialog as OpenItem
import com.rensazo.recolor.domain.library.getItem
import com.rensazo.recolor.domain.library.updateCampaignAds
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach

internal class WebViewPresenter(
    private val pageKey: String?,
    private val libraryRepo: LibraryRepo,
    private val logger: EventLogger<Event>,
    private val clock: TimeTracker?
) : Presenter<WebViewIntent, Unit, WebViewNav>() {
    /**
     * The presenter keeps no view state, so the state stays Unit.
     */
    override var state: Unit = Unit

    override suspend fun start(w: IntentInput<WebViewIntent, Unit, WebViewNav>) = with(w) {
        consumeEach {
            // The timer is read again for every intent, so each handled intent can log its own
            // engagement value.
            val time = clock?.timeSpentSeconds()
            // With key "x" and time 12, one event carrying 12 is logged; if either is null,
            // nothing is logged but the intent is still handled.
            if (pageKey != null && time != null) {
                logger.log(ViewEngagementEvent(pageKey, time))
            }

            // Logging has already run by this point, so it happens before any navigation is sent.
            when (it) {
                // The lookup runs on its own; once the item is loaded, its navigation target is sent.
                is OpenLibraryItem -> libraryRepo.getItem(it.libraryItemName).updateCampaignAds(it.showAd)
                    .map { metaData -> navigate(metaData.foldNav(::OpenEditor, { ShowCampaignSubscription }, ::OpenItem)) }
                is WebViewNav -> navigate(it)
            }
        }
    }
}
