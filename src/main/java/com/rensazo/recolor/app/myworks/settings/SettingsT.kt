/*
 * An alias for the Presenter typed by the settings intent, state and navigation types.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.util.arch.Presenter

typealias SettingsPresenterT = Presenter<SettingsIntent, SettingsState, SettingsNav>
