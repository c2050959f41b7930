/*
 * Payload-free intent for the presenter that is not a navigation.
 */
package com.rensazo.recolor.app.home.premium

object UnlockViaAd : PremiumIntent()
