/*
 * Lists the unlock methods, whose ordinals follow declaration order, so reordering shifts them.
 */
package com.rensazo.recolor.domain.model

enum class PictureUnlockMethod {
    AD, AD_DAILY, SUBSCRIPTION, CAMPAIGN_FREE, FIREBASE_UNLOCKED, ON_BOARDING, CAMPAIGN_ADS, REWARDED_AD_TARGETED
}
