/*
 * Sink contract that logs one event of any non-null type E per call.
 */
package com.rensazo.recolor.domain.analytics

interface EventLogger<E : Any> {
  fun log(event: E)
}
