/*
 * Sealed, parcelable root of the premium unlock types.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcelable

sealed class PremiumUnlockType : Parcelable
