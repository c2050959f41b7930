/*
 * The top-users filter as a parcelable singleton that comes back as the same instance after
 * unparceling.
 */
package com.rensazo.recolor.app.gallery.silo

import android.os.Parcel
import android.os.Parcelable

object TopUsers : SiloFilter(), Parcelable {
  @JvmField
  val CREATOR: Parcelable.Creator<TopUsers> = Creator()

  class Creator : Parcelable.Creator<TopUsers> {
    override fun createFromParcel(parcel: Parcel): TopUsers {
      // Reads past the single int written by writeToParcel; its value is unused.
      parcel.readInt()
      return TopUsers
    }

    override fun newArray(size: Int): Array<TopUsers?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  // Only a marker is written; reading always yields the singleton.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }
}
