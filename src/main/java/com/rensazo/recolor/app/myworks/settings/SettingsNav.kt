package com.rensazo.recolor.app.myworks.settings

/**
 * Navigation extends the intent type, so one intent stream also carries navigation events. Open
 * (not sealed): the settings controller's other navigations stand in package unnamed.
 */
abstract class SettingsNav : SettingsIntent()
