/*
 * Marker that cannot be instantiated and tags the deferred kind in Hk<DeferredK, T>.
 */
package com.rensazo.recolor.domain.util.functional.deferred

class DeferredK private constructor()
