/*
 * Sealed root of the outcomes an ad display can resolve to.
 */
package com.rensazo.recolor.domain.ads

sealed class AdResult
