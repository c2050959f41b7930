/*
 * Int key creditsLeft in LegacyTokenPrefs, the Int-typed old credit balance.
 */
package com.rensazo.recolor.data.preferences

object LegacyCreditsBalance: Pref<LegacyTokenPrefs, Int>(key = "creditsLeft")
