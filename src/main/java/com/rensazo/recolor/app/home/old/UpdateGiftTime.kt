/*
 * Singleton old home intent outside the navigation branch, with no payload.
 */
package com.rensazo.recolor.app.home.old

object UpdateGiftTime: OldHomeIntent()
