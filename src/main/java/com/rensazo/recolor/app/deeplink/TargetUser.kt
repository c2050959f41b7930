/*
 * A deep-link target carrying a user id. It is parceled as a single string and rebuilt from it by
 * CREATOR.
 */
package com.rensazo.recolor.app.deeplink

import android.os.Parcel
import android.os.Parcelable

data class TargetUser(val userId: String) : DeepLinkTarget() {
  override fun writeToParcel(out: Parcel, flags: Int) =
      out.writeString(userId)

  override fun describeContents(): Int =
      0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TargetUser> = object : Parcelable.Creator<TargetUser> {
      override fun createFromParcel(parcel: Parcel): TargetUser =
          TargetUser(parcel.readString()!!)

      override fun newArray(size: Int): Array<TargetUser?> =
          arrayOfNulls(size)
    }
  }
}
