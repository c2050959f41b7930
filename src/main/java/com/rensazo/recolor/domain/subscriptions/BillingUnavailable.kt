/*
 * A BillingError case that carries no data and is matched by type.
 */
package com.rensazo.recolor.domain.subscriptions

object BillingUnavailable: BillingError()
