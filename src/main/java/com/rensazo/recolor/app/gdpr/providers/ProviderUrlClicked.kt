/*
 * A navigation event that carries a web page URL and its title.
 */
package com.rensazo.recolor.app.gdpr.providers

data class ProviderUrlClicked(val url: String, val title: String) : ProvidersNav()
