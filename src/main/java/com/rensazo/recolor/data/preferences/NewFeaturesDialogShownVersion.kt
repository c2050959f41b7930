/*
 * String key newFeaturesDialogShownVersion in DefaultPrefs, storing a version as text.
 */
package com.rensazo.recolor.data.preferences

object NewFeaturesDialogShownVersion: Pref<DefaultPrefs, String>(key = "newFeaturesDialogShownVersion")
