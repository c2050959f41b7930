/*
 * Analytics event for a sign-in, one shared instance without fields.
 */
package com.rensazo.recolor.domain.analytics

object SignedIn : Event()
