/*
 * Maps a PremiumUnlockType to a NavPremium that wraps it, as a stateless singleton function
 * object.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import unnamed.NavPremium

internal object FinalizePresenterColorPicture2 : Function1<PremiumUnlockType, NavPremium> {

  override fun invoke(p1: PremiumUnlockType) = (NavPremium(p1))
}
