/*
 * The ProductType case, a singleton object with no fields.
 */
package com.rensazo.recolor.domain.subscriptions

object Subscription: ProductType()
