/*
 * Builds the settings help screen as a contained web view controller. It opens the help-center
 * page under webContentBaseUrl, and its title is the support string read from the given Context.
 * The result is wrapped in a Reader over AppContext.
 */
package com.rensazo.recolor.app.myworks.settings.help

import android.content.Context
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import unnamed.AppContext
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getHelpController(context: Context): Reader<AppContext, ArchController<WebViewIntent, Unit, WebViewNav>> = reading {
  ContainedWebViewController("$webContentBaseUrl/help-center", context.getString(R.string.settingsSupport))
}
