/*
 * Holds seven Long values that AppRestrictionsRepoImpl registers as Remote Config defaults.
 */
package com.rensazo.recolor.data.restrictions

class AppRestrictionsDefaults(
  val adPayoutDefault: Long,
  val sharePayoutDefault: Long,
  val shareLimitDefault: Long,
  val picturePriceDefault: Long,
  val effectsPriceDefault: Long,
  val palettesPriceDefault: Long,
  val startingBalanceDefault: Long
)
