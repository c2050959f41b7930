/*
 * A settings intent carrying an explicit enabled flag as its only payload.
 */
package com.rensazo.recolor.app.myworks.settings

class ToggleNotifications(val enabled: Boolean) : SettingsIntent()
