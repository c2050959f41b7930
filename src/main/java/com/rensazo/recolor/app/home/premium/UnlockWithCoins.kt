/*
 * Payload-free intent for the presenter, outside the navigation hierarchy.
 */
package com.rensazo.recolor.app.home.premium

object UnlockWithCoins : PremiumIntent()
