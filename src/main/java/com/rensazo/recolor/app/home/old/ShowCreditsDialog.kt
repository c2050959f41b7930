/*
 * Singleton old home navigation intent with no payload.
 */
package com.rensazo.recolor.app.home.old

object ShowCreditsDialog : OldHomeNav()
