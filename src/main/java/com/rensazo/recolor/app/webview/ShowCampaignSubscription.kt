/*
 * Stateless singleton navigation intent carrying no data, shared by all uses.
 */
package com.rensazo.recolor.app.webview

object ShowCampaignSubscription : WebViewNav()
