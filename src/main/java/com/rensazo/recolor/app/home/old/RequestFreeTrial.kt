/*
 * Singleton old home intent, not navigation, that carries no data.
 */
package com.rensazo.recolor.app.home.old

object RequestFreeTrial : OldHomeIntent()
