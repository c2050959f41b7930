package com.rensazo.recolor.app.webview.nested

import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.app.webview.ShowSubscription
import com.rensazo.recolor.app.webview.ShowUnlockDialog

// The fields NestedWebViewController reads from its actions, under the names it reads them by
// (UnlockPictureAction, OpenPremiumAction: unnamed/NestedWebViewNavigation.kt).

/** The item to unlock (the item name). */
val ShowUnlockDialog.picture: String get() = itemName

/** The subscription the premium screen opens for (the source). */
val ShowSubscription.subscription: CampaignSubscription get() = source
