/*
 * Builds, inside a Reader over AppContext, a contained web-view controller that shows the
 * community guidelines page with a localized screen title.
 */
package com.rensazo.recolor.app.myworks.settings.guidelines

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
 * Context serves only to resolve the title string resource; nothing else reads it.
 */
fun getGuidelinesController(
  context: Context
): Reader<AppContext, ArchController<WebViewIntent, Unit, WebViewNav>> =
  reading {
    // The address joins webContentBaseUrl with a fixed guidelines path, so changing the base URL
    // moves this page too.
    ContainedWebViewController("$webContentBaseUrl/recolor-news/community-guidelines",
      context.getString(R.string.settingsCommunityGuidelines))
  }
