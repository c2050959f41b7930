/*
 * Sealed Parcelable root, so targets fit in a Bundle and a when over them can be exhaustive.
 */
package com.rensazo.recolor.app.deeplink

import android.os.Parcelable

sealed class DeepLinkTarget: Parcelable
