/*
 * A data-less BillingError case and a single shared instance.
 */
package com.rensazo.recolor.domain.subscriptions

object ItemAlreadyOwned: BillingError()
