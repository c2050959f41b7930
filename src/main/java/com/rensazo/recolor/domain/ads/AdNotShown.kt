/*
 * Ad result for no ad shown; one shared instance serves all uses.
 */
package com.rensazo.recolor.domain.ads

object AdNotShown : AdResult()
