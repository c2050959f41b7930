/*
 * A payload-free singleton within the settings navigation hierarchy, carrying no data.
 */
package com.rensazo.recolor.app.myworks.settings

object ViewHelp : SettingsNav()
