package com.rensazo.recolor.data.prefs

/** When the subscription status dialog was put off (millis), or -1 for never again. */
val SubscriptionStatusReminderKey = Pref<Long>("subscriptionStatusReminder")

/** The SubscriptionStatus value last shown by the dialog. */
val LastSubscriptionStatusKey = Pref<Int>("lastSubscriptionStatus")
