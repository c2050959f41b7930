/*
 * Sealed base for gift outcomes, extended by Gift and Waiting so callers can match on them.
 */
package com.rensazo.recolor.domain.retention

sealed class GiftResult
