/*
 * Builds, inside a Reader over AppContext, a contained web-view controller that shows the artist
 * spotlight illustrators page under a localized title.
 */
package com.rensazo.recolor.app.myworks.settings.artists

import android.content.Context

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import unnamed.AppContext
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * The Context is used only to look up the title string; the page address joins webContentBaseUrl
 * with a fixed path.
 */
fun getArtistsController(
  context: Context
): Reader<AppContext, ArchController<WebViewIntent, Unit, WebViewNav>> =
  reading {
    ContainedWebViewController("$webContentBaseUrl/artist_spotlight/illustrators",
      context.getString(R.string.settingsAboutArtists))
  }
