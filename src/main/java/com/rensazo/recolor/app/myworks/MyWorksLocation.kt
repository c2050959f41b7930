/*
 * Sealed parent of the My Works locations; being Parcelable lets a location travel in a Bundle, as
 * the controller's arguments do.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcelable

sealed class MyWorksLocation : Parcelable
