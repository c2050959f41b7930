/*
 * Lets the FreeTrialSubscription singleton pass through a Parcel: writing stores one int, and
 * reading consumes it and returns the same object.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

object FreeTrialSubscription : PremiumUnlockType() {
  @JvmField
  val CREATOR: Parcelable.Creator<FreeTrialSubscription> = object : Parcelable.Creator<FreeTrialSubscription> {
    override fun createFromParcel(source: Parcel): FreeTrialSubscription = FreeTrialSubscription.also { source.readInt() }
    override fun newArray(size: Int): Array<FreeTrialSubscription?> = kotlin.arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0
  /**
   * The value written here is never inspected on read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
}
