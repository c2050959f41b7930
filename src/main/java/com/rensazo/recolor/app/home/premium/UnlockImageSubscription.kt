package com.rensazo.recolor.app.home.premium

import kotlinx.parcelize.Parcelize

/**
 * Carries the picture name and flags as a Parcelable premium unlock reason; fromUnlockOptions marks one opened from a
 * picture's unlock options (PictureSyntax's foldNav).
 */
@Parcelize
data class UnlockImageSubscription(val itemName: String, val isFree: Boolean = false, val isCampaign: Boolean = false, val fromUnlockOptions: Boolean = false) : PremiumUnlockType()
