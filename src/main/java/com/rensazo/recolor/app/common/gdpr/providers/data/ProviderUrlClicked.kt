/*
 * Navigation intent carrying a URL and its title; two instances are equal when both match.
 */
package com.rensazo.recolor.app.common.gdpr.providers.data

data class ProviderUrlClicked(val url: String, val title: String) : ProvidersNav()
