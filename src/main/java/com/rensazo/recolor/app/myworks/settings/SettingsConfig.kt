/*
 * Fixed flags for the settings UI: restore purchases is always hidden and the subscription FAQ is
 * always shown.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.util.arch.ArchUi

val ArchUi<SettingsIntent, SettingsState>.showRestorePurchases
  get() = false

val ArchUi<SettingsIntent, SettingsState>.showSubscriptionFaq
  get() = true
