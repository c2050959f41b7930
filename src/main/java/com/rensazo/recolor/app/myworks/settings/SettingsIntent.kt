/*
 * The sealed root settings intent; both plain intents and SettingsNav events subclass it.
 */
package com.rensazo.recolor.app.myworks.settings

sealed class SettingsIntent
