/*
 * Creates a new TargetMyWorks fixed to the Imported location, without reading any match data.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.myworks.Imported

internal object DeepLinkImportedMyWorksTarget : () -> TargetMyWorks {
  override fun invoke(): TargetMyWorks {
    return TargetMyWorks(
      location = Imported
    )
  }
}
