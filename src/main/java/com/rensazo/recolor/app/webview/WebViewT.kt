/*
 * Two file-private type aliases: a ViewHolder over WebViewIntent and WebViewNav, and Nothing.
 */
package com.rensazo.recolor.app.webview

private typealias WebViewViewHolder = ViewHolder<WebViewIntent, Unit, WebViewNav, Nothing?>
private typealias WebViewNextT = Nothing
