package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.app.home.premium.PremiumUnlockType

/**
 * Navigation event that offers the subscription which allows importing (no subscription and no import quota left).
 */
class ImportPurchase(val subscription: PremiumUnlockType) : ImportedNav()
