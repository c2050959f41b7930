/*
 * Navigation intent routed when the dialog background or cancel button is clicked.
 */
package com.rensazo.recolor.app.gifts

object GoBack : GiftDialogNav()
