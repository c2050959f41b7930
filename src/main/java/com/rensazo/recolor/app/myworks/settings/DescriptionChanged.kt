/*
 * A settings intent whose only payload is a description string.
 */
package com.rensazo.recolor.app.myworks.settings

class DescriptionChanged(val description: String) : SettingsIntent()
