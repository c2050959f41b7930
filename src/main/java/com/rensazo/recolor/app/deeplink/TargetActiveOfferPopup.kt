/*
 * A field-less singleton target that @Parcelize writes with no data.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
object TargetActiveOfferPopup: DeepLinkTarget()
