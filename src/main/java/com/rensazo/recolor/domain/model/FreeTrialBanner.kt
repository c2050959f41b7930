/*
 * Singleton banner whose title is the fixed key "freeTrial".
 */
package com.rensazo.recolor.domain.model

object FreeTrialBanner : Banner() {
    override val title: String = "freeTrial"
}
