/*
 * StartupSubscriptionShown is a singleton Boolean Pref in DefaultPrefs, named
 * "startupSubscriptionShown".
 */
package com.rensazo.recolor.data.preferences

object StartupSubscriptionShown : Pref<DefaultPrefs, Boolean>("startupSubscriptionShown")
