/*
 * A field-less BillingError singleton, matched in when branches by type.
 */
package com.rensazo.recolor.domain.subscriptions

object ServiceUnavailable: BillingError()
