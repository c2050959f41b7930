/*
 * Root of the closed set of billing failures, each a singleton object.
 */
package com.rensazo.recolor.domain.subscriptions

sealed class BillingError
