/*
 * Marks a partial rebind that only toggles a row's selector visibility.
 */
package com.rensazo.recolor.app.myworks.settings.profiletheme

internal class ProfileThemePayload(val isSelectedChanged: Boolean)
