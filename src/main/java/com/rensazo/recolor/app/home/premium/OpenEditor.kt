/*
 * Navigation carrying the subscription type; showRatingDialog is a var, so it can change after
 * creation.
 */
package com.rensazo.recolor.app.home.premium

data class OpenEditor(val type: UnlockImageSubscription, var showRatingDialog: Boolean = false) : PremiumNav()
