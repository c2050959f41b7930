/*
 * A payload-free singleton settings navigation event, which is also a SettingsIntent.
 */
package com.rensazo.recolor.app.myworks.settings

object GoBack : SettingsNav()
