/*
 * Lists the paywall modes with integer codes. OFF_WITH_PURCHASE_UX_IMPROVEMENT has value 3 but is
 * declared last.
 */
package com.rensazo.recolor.domain.remoteconfig

enum class PaywallStatus(val value: Int) {
  OFF(0),
  PAYWALL(1),
  HARD_PAYWALL(2),
  SOFT_PAYWALL(4),
  OFF_WITH_PURCHASE_UX_IMPROVEMENT(3)
}
