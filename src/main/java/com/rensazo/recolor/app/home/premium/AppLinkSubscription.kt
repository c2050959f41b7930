/*
 * Makes the AppLinkSubscription unlock type parcelable as a singleton whose only payload is a
 * single int marker.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

object AppLinkSubscription : PremiumUnlockType() {
  @JvmField
  val CREATOR: Parcelable.Creator<AppLinkSubscription> = object : Parcelable.Creator<AppLinkSubscription> {
    // The marker int is read and ignored so the parcel position moves past it, and the existing
    // object is returned.
    override fun createFromParcel(source: Parcel): AppLinkSubscription = AppLinkSubscription.also { source.readInt() }
    override fun newArray(size: Int): Array<AppLinkSubscription?> = kotlin.arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
}
