/*
 * A settings-package navigation singleton, distinct from the published package's SignIn object.
 */
package com.rensazo.recolor.app.myworks.settings

object SignIn : SettingsNav()
