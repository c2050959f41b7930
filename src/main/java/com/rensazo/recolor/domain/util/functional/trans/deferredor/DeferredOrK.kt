/*
 * DeferredOrK only marks the DeferredOr kind in Hk types. Its private constructor blocks
 * instances.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

class DeferredOrK private constructor()
