/*
 * A payload-free settings intent; unlike SignIn, it is not a navigation event.
 */
package com.rensazo.recolor.app.myworks.settings

object SignOut : SettingsIntent()
