/*
 * Long key pendingGift in RetentionPrefs, kept next to lastGiftTime.
 */
package com.rensazo.recolor.data.preferences

object PendingGift: Pref<RetentionPrefs, Long>(key = "pendingGift")
