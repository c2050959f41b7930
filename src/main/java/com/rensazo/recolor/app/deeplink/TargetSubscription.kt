/*
 * Parcels the singleton deep-link target as one placeholder int; reading consumes that int and
 * returns the same object.
 */
package com.rensazo.recolor.app.deeplink

import android.os.Parcel
import android.os.Parcelable

object TargetSubscription : DeepLinkTarget() {
  override fun writeToParcel(out: Parcel, flags: Int) =
      out.writeInt(1)

  override fun describeContents(): Int =
      0

  @JvmField
  val CREATOR: Parcelable.Creator<TargetSubscription> = object : Parcelable.Creator<TargetSubscription> {
    override fun createFromParcel(parcel: Parcel): TargetSubscription {
      // Consumes the written int so that later reads from the parcel stay aligned.
      parcel.readInt()
      return TargetSubscription
    }

    override fun newArray(size: Int): Array<TargetSubscription?> =
        arrayOfNulls(size)
  }
}
