package com.rensazo.recolor.app.webview

import com.rensazo.recolor.app.syntax.foldNav
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.library.getItem
import com.rensazo.recolor.domain.library.updateCampaignAds
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach

internal class WebViewPresenter(
    private val pageKey: String?,
    private val libraryRepo: LibraryRepo,
    private val logger: Logger,
    private val clock: TimeTracker?
) : Presenter<Unit>() {
    /**
     * This presenter keeps no state.
     */
    override var state: Unit = Unit

    override suspend fun PresenterScope<PresentEvent, NavEvent>.present() {
        // Each incoming event first logs engagement, then is routed; the channel is drained until
        // it closes.
        consumeEach {
            val time = clock?.now()
            // Engagement is logged only when both a page key and a clock reading exist; a null
            // clock or key skips logging but still routes the event.
            if (pageKey != null && time != null) {
                logger.log(ViewEngagementEvent(pageKey, time))
            }

            when (it) {
                // The lookup runs on its own; once the item is loaded, its navigation target is sent.
                is ItemLoadEvent -> libraryRepo.getItem(it.id).updateCampaignAds(it.flag)
                    .map { metaData -> send(metaData.foldNav(::OpenEditor, ::OpenPremium, ::OpenItem)) }
                is NavEvent -> send(it)
            }
        }
    }
}
