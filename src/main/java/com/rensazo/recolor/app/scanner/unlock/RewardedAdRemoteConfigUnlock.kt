/*
 * UnlockImageType variant that, as a data class, compares by imageName.
 */
package com.rensazo.recolor.app.scanner.unlock

data class RewardedAdRemoteConfigUnlock(override val imageName: String) : UnlockImageType(imageName)
