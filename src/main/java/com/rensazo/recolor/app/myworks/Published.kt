/*
 * Makes the Published singleton parcelable: writing stores one int, and the creator reads it back
 * and returns the same object.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcel
import android.os.Parcelable

object Published : MyWorksLocation() {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<Published> = PublishedCreator()

  class PublishedCreator : Parcelable.Creator<Published> {
    override fun createFromParcel(parcel: Parcel): Published {
      // Reads the int that writeToParcel wrote, which keeps the parcel position aligned; its value
      // is ignored.
      parcel.readInt()
      return Published
    }

    override fun newArray(size: Int): Array<Published?> {
      return arrayOfNulls(size)
    }
  }
}
