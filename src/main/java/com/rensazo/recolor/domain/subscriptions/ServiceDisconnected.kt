/*
 * BillingError case without data, compared by identity as a singleton.
 */
package com.rensazo.recolor.domain.subscriptions

object ServiceDisconnected: BillingError()
