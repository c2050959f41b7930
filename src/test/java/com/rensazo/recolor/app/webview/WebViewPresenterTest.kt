/*
 * Attaches a WebViewPresenter with a fixed usage timer and an event logger that appends to a list,
 * then sends one profile intent. The intent must come out unchanged as navigation and log exactly
 * one campaign event. The library repo is a dynamic proxy that throws on any call, so this path
 * must never touch the library.
 */
package com.rensazo.recolor.app.webview

import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.domain.analytics.CampaignViewed
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.UsageTimer
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.idleFor
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
/** A campaign page's event logs the time spent on the campaign, then goes on as navigation. */
class WebViewPresenterTest {
  @Test
  fun aPageEventLogsTheCampaignsEngagementAndNavigates() {
    val logged = mutableListOf<Event>()
    val timer = object : UsageTimer {
      override fun startTimer() {}
      override fun pauseTimer() {}
      // The seven seconds reported here is the value the logged CampaignViewed must carry.
      override fun timeSpentSeconds() = 7L
    }
    // Any call on this proxy throws, so a passing test shows the presenter did not call the
    // library here.
    val library = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LibraryRepo::class.java)) { _, _, _ -> error("unused") } as LibraryRepo
    val intents = Channel<WebViewIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<WebViewIntent, Unit, WebViewNav>(intents)
    val presenter = WebViewPresenter("summer", library, object : EventLogger<Event> { override fun log(event: Event) { logged += event } }, timer)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    intents.trySend(ShowUserProfile("u1"))
    // Polls the navigation channel without suspending until something arrives.
    val nav = idleFor { relay.navigation.tryReceive().getOrNull() }
    assertEquals(ShowUserProfile("u1"), nav)
    // Exactly one event is logged, carrying the campaign name given to the presenter and the
    // timer's seconds.
    assertEquals(listOf(CampaignViewed("summer", 7L)), logged)
  }
}
