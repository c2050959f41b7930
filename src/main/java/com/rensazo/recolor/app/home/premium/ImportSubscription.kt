/*
 * Parcels the ImportSubscription singleton by writing one int, then reading it back, dropping it
 * and returning the existing instance.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

object ImportSubscription : PremiumUnlockType() {
  @JvmField
  val CREATOR: Parcelable.Creator<ImportSubscription> = object : Parcelable.Creator<ImportSubscription> {
    // also runs the read only for its effect on the parcel position and yields the object itself.
    override fun createFromParcel(source: Parcel): ImportSubscription = ImportSubscription.also { source.readInt() }
    override fun newArray(size: Int): Array<ImportSubscription?> = kotlin.arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
}
