/*
 * Singleton old home navigation intent, with no payload data.
 */
package com.rensazo.recolor.app.home.old

object ShowSubscriptionDialog : OldHomeNav()
