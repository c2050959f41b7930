/*
 * A field-less singleton target with no parameters to pass or parcel.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
object TargetGallery: DeepLinkTarget()
