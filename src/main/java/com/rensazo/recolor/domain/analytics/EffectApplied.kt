/*
 * Event recording which finalize effect was applied, identified by its variant and id.
 */
package com.rensazo.recolor.domain.analytics

data class EffectApplied(val effect: FinalizeEffect) : Event()
