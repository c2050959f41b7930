/*
 * Long key lastGiftTime in RetentionPrefs, kept next to pendingGift.
 */
package com.rensazo.recolor.data.preferences

object LastGiftTime: Pref<RetentionPrefs, Long>(key = "lastGiftTime")
