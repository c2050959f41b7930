/*
 * Singleton tab parcelled as a single marker int. Reading consumes that int and returns the same
 * object, so identity is kept across parcelling.
 */
package com.rensazo.recolor.app.activity

import android.os.Parcel
import android.os.Parcelable

object Blog : ActivityTab() {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  @Suppress("unused")
  @JvmField
  val CREATOR = object : Parcelable.Creator<Blog> {
    override fun newArray(size: Int): Array<Blog?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): Blog {
      parcel.readInt()
      return Blog
    }
  }
}
