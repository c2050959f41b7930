/*
 * Sealed parcelable base for bottom bar destinations, which controllers keep in their argument
 * bundle.
 */
package com.rensazo.recolor.app.navigation

import android.os.Parcelable

sealed class BottomBarNav : Parcelable
