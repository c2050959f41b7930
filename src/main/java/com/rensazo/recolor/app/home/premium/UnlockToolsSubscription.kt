/*
 * Data-free Parcelable PremiumUnlockType singleton, so every reference is one instance.
 */
package com.rensazo.recolor.app.home.premium

import kotlinx.parcelize.Parcelize

@Parcelize
object UnlockToolsSubscription : PremiumUnlockType()
