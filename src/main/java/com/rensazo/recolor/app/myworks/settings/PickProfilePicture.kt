/*
 * A payload-free singleton settings intent that is plain, not a navigation event.
 */
package com.rensazo.recolor.app.myworks.settings

object PickProfilePicture : SettingsIntent()
