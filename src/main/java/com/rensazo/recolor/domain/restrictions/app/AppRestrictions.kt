/*
 * Holds app-wide settings as one immutable value: payouts, a share limit, prices, a minimum
 * version-code suffix and a starting balance.
 */
package com.rensazo.recolor.domain.restrictions.app

data class AppRestrictions(val adPayout: Long,
                           val sharePayout: Long,
                           val shareLimit: Int,
                           val picturePrice: Long,
                           val palettesPrice: Long,
                           val effectsPrice: Long,
                           val minimumVersionCodeSuffix: Int,
                           val startingBalance: Long)
