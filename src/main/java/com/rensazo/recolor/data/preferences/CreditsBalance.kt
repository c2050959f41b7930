/*
 * Long key creditsBalance in RetentionPrefs, separate from the Int legacy balance.
 */
package com.rensazo.recolor.data.preferences

object CreditsBalance: Pref<RetentionPrefs, Long>(key = "creditsBalance")
