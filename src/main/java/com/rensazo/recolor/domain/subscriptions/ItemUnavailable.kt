/*
 * Stateless BillingError case, so every reference is the same object.
 */
package com.rensazo.recolor.domain.subscriptions

object ItemUnavailable: BillingError()
