/*
 * Carries a required MyWorksLocation plus a flag that is false unless a caller sets it.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.myworks.MyWorksLocation
import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetMyWorks(
  val location: MyWorksLocation,
  val isNewlySubscriber: Boolean = false
): DeepLinkTarget()
