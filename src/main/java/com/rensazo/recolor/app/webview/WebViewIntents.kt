package com.rensazo.recolor.app.webview

import com.rensazo.recolor.domain.model.LibraryItemName

/**
 * A page link to a library item; showAd is the link's showAd query parameter.
 */
data class OpenLibraryItem(val libraryItemName: LibraryItemName, val showAd: Boolean = false) : WebViewIntent()

/**
 * Whether the contained web view is attached, so its button can show.
 */
data class ButtonVisibility(val visible: Boolean) : WebViewNav()
