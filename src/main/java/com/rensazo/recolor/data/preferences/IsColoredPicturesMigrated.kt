/*
 * Boolean key isColoredPicturesMigrated in DefaultPrefs, a one-time migration flag.
 */
package com.rensazo.recolor.data.preferences

object IsColoredPicturesMigrated: Pref<DefaultPrefs, Boolean>(key = "isColoredPicturesMigrated")
