/*
 * Lets the singleton Activity destination travel in a Parcel by writing one placeholder int and
 * returning the same object when read back.
 */
package com.rensazo.recolor.app.navigation

import android.os.Parcel
import android.os.Parcelable

object Activity : BottomBarNav() {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  override fun describeContents(): Int {
    return 0
  }

  @JvmField val CREATOR: Parcelable.Creator<Activity> = NavCreator()

  class NavCreator : Parcelable.Creator<Activity> {
    override fun createFromParcel(parcel: Parcel): Activity {
      // Reads back the int written above so the parcel position stays aligned.
      parcel.readInt() // We'll only create one
      return Activity
    }

    override fun newArray(size: Int) = Array<Activity?>(size) { null }
  }
}
