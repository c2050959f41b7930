/*
 * Stateless BillingError singleton, so callers can match it by type.
 */
package com.rensazo.recolor.domain.subscriptions

object UserCancelled: BillingError()
