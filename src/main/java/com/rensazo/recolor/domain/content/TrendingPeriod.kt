/*
 * Two-value enum choosing a period of one day or one week.
 */
package com.rensazo.recolor.domain.content

enum class TrendingPeriod {
  DAY,
  WEEK,
}
