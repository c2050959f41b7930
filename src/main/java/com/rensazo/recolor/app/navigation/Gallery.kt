/*
 * Lets the Gallery destination pass through a Parcel: writeToParcel stores one int, and
 * createFromParcel reads it back and returns the existing object.
 */
package com.rensazo.recolor.app.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * Singleton nav target: one instance, so identity comparison holds.
 */
object Gallery : BottomBarNav() {
    @JvmField
    val instance = this
    @JvmField
    val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
      override fun createFromParcel(parcel: Parcel): Gallery {
        // Reading the int keeps the parcel position aligned with what writeToParcel wrote; its
        // value is ignored.
        parcel.readInt()
        return instance
      }

      override fun newArray(size: Int): Array<Gallery?> {
        return arrayOfNulls(size)
      }
    }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }
}
