/*
 * Long key historicCreditsBalance in RetentionPrefs, separate from creditsBalance.
 */
package com.rensazo.recolor.data.preferences

object HistoricCreditsBalance: Pref<RetentionPrefs, Long>(key = "historicCreditsBalance")
