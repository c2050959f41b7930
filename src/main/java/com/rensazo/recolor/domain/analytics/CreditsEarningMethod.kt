/*
 * Closed set of singleton ways credits can be earned, used by CreditsObtained.
 */
package com.rensazo.recolor.domain.analytics

sealed class CreditsEarningMethod {
  object Share : CreditsEarningMethod()
  object Gift : CreditsEarningMethod()
  object Advertisement : CreditsEarningMethod()
}
