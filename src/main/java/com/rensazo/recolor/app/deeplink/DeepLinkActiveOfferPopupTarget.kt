/*
 * Supplies the active-offer popup target, returning the single TargetActiveOfferPopup object.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkActiveOfferPopupTarget : () -> TargetActiveOfferPopup {
  override fun invoke(): TargetActiveOfferPopup {
    return TargetActiveOfferPopup
  }
}
