/*
 * Sealed root of the analytics events, so its subclasses must share this module and package.
 */
package com.rensazo.recolor.domain.analytics

sealed class Event
