/*
 * Payload-free singleton case of Premium, unlike the price-carrying CreditsUnlock.
 */
package com.rensazo.recolor.app.home.premium

object AdUnlock : Premium()
