/*
 * Data-less BillingError case whose single instance equals only itself.
 */
package com.rensazo.recolor.domain.subscriptions

object UnknownError: BillingError()
