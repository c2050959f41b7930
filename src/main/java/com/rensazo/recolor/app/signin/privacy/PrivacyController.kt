/*
 * Builds contained web view controllers for the privacy page and for arbitrary pages. The privacy
 * one is wrapped in a Reader over AppContext: its title comes from the privacyAndTerms string of
 * the given Context, its URL from privacyPolicyUrl in the reading block's scope. getWebController
 * takes both values directly, with no Reader.
 */
package com.rensazo.recolor.app.signin.privacy

import android.content.Context
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import unnamed.AppContext
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getPrivacyController(context: Context): Reader<AppContext, ArchController<WebViewIntent, Unit, WebViewNav>> =
  reading {
    ContainedWebViewController(
      privacyPolicyUrl,
      context.getString(R.string.privacyAndTerms)
    )
  }

fun getWebController(url: String, title: String): ContainedWebViewController =
  ContainedWebViewController(url, title)
