/*
 * A settings intent carrying the one ProfileTheme value that was chosen.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.ProfileTheme

class ThemeSelected(val theme: ProfileTheme) : SettingsIntent()
