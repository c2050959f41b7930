/*
 * Builds a contained web view controller that shows the bundled subscription FAQ page under the
 * subscription settings title.
 */
package com.rensazo.recolor.app.myworks.settings.subscription

import android.content.Context
import com.rensazo.recolor.R
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController

fun getSubscriptionFaqController(context: Context) =
  ContainedWebViewController(
      "file:///android_asset/subscription-faq.html",
      context.getString(R.string.settingsSubscription)
  )
