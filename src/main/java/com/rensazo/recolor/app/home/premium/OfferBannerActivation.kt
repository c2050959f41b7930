/*
 * Parcels a banner offer activation made of an offer tag and a remaining countdown, written as a
 * string and then a long.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

data class OfferBannerActivation(
  val offerTag: String,
  val countDownRemain: Long = 0
) : PremiumUnlockType() {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(offerTag)
    dest.writeLong(countDownRemain)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OfferBannerActivation> = object : Parcelable.Creator<OfferBannerActivation> {
      // Reads the tag and then the long by position; the default of 0 applies only when the class
      // is built directly, not when it is read from a parcel.
      override fun createFromParcel(source: Parcel): OfferBannerActivation = OfferBannerActivation(source.readString(), source.readLong())
      override fun newArray(size: Int): Array<OfferBannerActivation?> = kotlin.arrayOfNulls(size)
    }
  }
}
