/*
 * A tab with no state: it is written to a parcel as one int and always read back as this same
 * object.
 */
package com.rensazo.recolor.app.activity

import android.os.Parcel
import android.os.Parcelable

object News : ActivityTab() {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<News> = object : Parcelable.Creator<News> {
    override fun createFromParcel(source: Parcel): News {
      // The int is read only to consume it; its value is ignored.
      source.readInt()
      return News
    }

    override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
  }
}
