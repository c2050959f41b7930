/*
 * Navigation intent routed when the gift dialog's fast-forward button is clicked.
 */
package com.rensazo.recolor.app.gifts

object WatchAd : GiftDialogNav()
