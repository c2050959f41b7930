/*
 * Boolean key abWeeklyTestGroup in DefaultPrefs for the weekly A/B test group.
 */
package com.rensazo.recolor.data.preferences

object AbTestGroup: Pref<DefaultPrefs, Boolean>(key = "abWeeklyTestGroup")
