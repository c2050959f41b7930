/*
 * Holds the fallback numbers registered with Remote Config for payouts, share limit, prices and
 * starting balance.
 */
package com.rensazo.recolor.data.remoteconfig

class RemoteConfigDefaults(
    val adPayoutDefault: Long,
    val sharePayoutDefault: Long,
    val shareLimitDefault: Long,
    val picturePriceDefault: Long,
    val effectsPriceDefault: Long,
    val palettesPriceDefault: Long,
    val startingBalanceDefault: Long
)
