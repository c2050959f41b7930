/*
 * Parcels the OfferPopupActivation singleton with a one-int marker that is read back and
 * discarded, returning the same object.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

object OfferPopupActivation : PremiumUnlockType() {
  @JvmField
  val CREATOR: Parcelable.Creator<OfferPopupActivation> = object : Parcelable.Creator<OfferPopupActivation> {
    override fun createFromParcel(source: Parcel): OfferPopupActivation = OfferPopupActivation.also { source.readInt() }
    // newArray returns a null-filled array of the requested size, as Parcelable.Creator expects.
    override fun newArray(size: Int): Array<OfferPopupActivation?> = kotlin.arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
}
