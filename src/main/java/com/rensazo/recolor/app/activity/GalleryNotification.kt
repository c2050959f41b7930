/*
 * Singleton tab parcelled as a single marker int. Reading consumes that int and returns this same
 * object.
 */
package com.rensazo.recolor.app.activity

import android.os.Parcel
import android.os.Parcelable

object GalleryNotification : ActivityTab() {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  @Suppress("unused")
  @JvmField
  val CREATOR = object : Parcelable.Creator<GalleryNotification> {
    override fun newArray(size: Int): Array<GalleryNotification?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): GalleryNotification {
      // The int is read only to keep the parcel position aligned with what writeToParcel wrote.
      parcel.readInt()
      return GalleryNotification
    }
  }
}
