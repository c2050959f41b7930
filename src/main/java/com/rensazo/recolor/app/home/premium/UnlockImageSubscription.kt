package com.rensazo.recolor.app.home.premium

import kotlinx.parcelize.Parcelize

/**
 * Carries the picture name and flags as a Parcelable premium unlock reason.
 */
@Parcelize
data class UnlockImageSubscription(val itemName: String, val isFree: Boolean = false, val isCampaign: Boolean = false) : PremiumUnlockType()
