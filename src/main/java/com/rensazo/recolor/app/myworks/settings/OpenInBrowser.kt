/*
 * A settings navigation event carrying a whole User rather than just an id.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.User

class OpenInBrowser(val user: User) : SettingsNav()
