/*
 * Singleton old home navigation intent, with nothing to carry.
 */
package com.rensazo.recolor.app.home.old

object ShowGiftsDialog : OldHomeNav()
