/*
 * Declares InApp, a singleton ProductType with no data.
 */
package com.rensazo.recolor.domain.subscriptions

object InApp: ProductType()
