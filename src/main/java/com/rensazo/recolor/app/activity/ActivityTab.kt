/*
 * Sealed, parcelable root type for the tabs on the Activity screen.
 */
package com.rensazo.recolor.app.activity

import android.os.Parcelable

sealed class ActivityTab : Parcelable
