/*
 * SubscriptionDialogOpenedTimes is a singleton Int Pref in AnalyticsPrefs, named
 * "subscriptionDialogOpenedTimes".
 */
package com.rensazo.recolor.data.preferences

object SubscriptionDialogOpenedTimes : Pref<AnalyticsPrefs, Int>("subscriptionDialogOpenedTimes")
