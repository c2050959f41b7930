/*
 * Ways content can be unlocked: watching an advertisement, or spending credits at a Long cost.
 */
package com.rensazo.recolor.domain.analytics

sealed class UnlockMethod {
  object Advertisement : UnlockMethod()
  data class Credits(val cost: Long) : UnlockMethod()
}
