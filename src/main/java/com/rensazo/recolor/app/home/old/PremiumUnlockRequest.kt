package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.home.premium.PremiumUnlockType

/**
 * Navigation to the premium screen for the stripe's unlock type: the free trial or the current offer.
 */
class PremiumUnlockRequest(val type: PremiumUnlockType) : OldHomeNav()
