/*
 * Pushes the nested web view controller onto the launched activity's router with a page of the
 * local back end, then waits until its WebView has loaded a URL. It then calls the view's
 * WebViewClient directly to see which URLs the client handles itself and which it leaves to the
 * web view.
 */
package com.rensazo.recolor.app.webview

import android.content.Intent
import android.webkit.WebView
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.webview.nested.NestedWebViewController
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The nested web view (nothing in the app opens it): pushed on the app's router from the start. */
class NestedWebViewTest : AppStart() {
  @Suppress("DEPRECATION")
  @Test
  fun itLoadsItsPageAndAMailLinkOpensTheMailApp() {
    val activity = launch()
    val url = backend.url() + "campaign/autumn-colors"
    val nested = NestedWebViewController(url)
    activity.router.pushController(RouterTransaction.with(nested))

    val page = idleFor("the page in the nested web view") {
      nested.view?.findViewById<WebView>(R.id.webView)?.takeIf { shadowOf(it).lastLoadedUrl != null }
    }
    // The loaded URL is exactly the one given to the controller.
    assertEquals(url, shadowOf(page).lastLoadedUrl)
    val client = shadowOf(page).webViewClient
    // Drains every activity started so far, so the next one read is the one the mail link starts.
    while (shadowOf(activity).nextStartedActivity != null) Unit

    // a mailto: link is not loaded in the page: the mail app opens on it
    assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@example.com"))
    val mail = started(activity, "the mail app")
    // The link opens through ACTION_SENDTO with the whole mailto URI as its data.
    assertEquals(Intent.ACTION_SENDTO to "mailto:help@example.com", mail.action to mail.dataString)

    // another page of the site loads in the web view itself
    assertFalse(client.shouldOverrideUrlLoading(page, backend.url() + "blog.html"))
  }
}
