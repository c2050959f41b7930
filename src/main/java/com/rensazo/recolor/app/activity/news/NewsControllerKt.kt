/*
 * Builds web view controllers that show news pages inside the app, titled with the news activity
 * string. getNewsController wraps its controller in a Reader over AppContext and opens the fixed
 * news URL. getFrontNewsController builds its controller directly and opens the URL of the given
 * news item.
 */
package com.rensazo.recolor.app.activity.news

import android.content.Context

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import unnamed.AppContext
import com.rensazo.recolor.data.newsUrl
import com.rensazo.recolor.domain.model.NewsItem
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getNewsController(context: Context): Reader<AppContext, ArchController<WebViewIntent, Unit, WebViewNav>> = reading {
  ContainedWebViewController(
    newsUrl,
    context.getString(R.string.activityNews)
  )
}

fun getFrontNewsController(context: Context, newsItem: NewsItem): ArchController<WebViewIntent, Unit, WebViewNav> = ContainedWebViewController(
  newsItem.url,
  context.getString(R.string.activityNews)
)
