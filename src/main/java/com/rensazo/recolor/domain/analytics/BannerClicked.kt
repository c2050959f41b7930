/*
 * Event carrying a banner id string, compared by value as a data class.
 */
package com.rensazo.recolor.domain.analytics

data class BannerClicked(val bannerId: String) : Event()
