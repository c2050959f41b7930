/*
 * A settings intent whose only payload is a display name string.
 */
package com.rensazo.recolor.app.myworks.settings

class DisplayNameChanged(val displayName: String) : SettingsIntent()
