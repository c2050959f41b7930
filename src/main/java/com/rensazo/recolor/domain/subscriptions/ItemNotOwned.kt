/*
 * A BillingError singleton with no fields, told apart by type alone.
 */
package com.rensazo.recolor.domain.subscriptions

object ItemNotOwned: BillingError()
