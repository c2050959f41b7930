/*
 * Event object with no data, so every use shares one instance.
 */
package com.rensazo.recolor.domain.analytics

object AdOpenSubscriptionDialog : Event()
