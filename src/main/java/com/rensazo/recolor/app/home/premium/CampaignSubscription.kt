/*
 * Carries the name of a campaign unlock across a Parcel by writing and reading that one string.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

data class CampaignSubscription(
  val campaignName: String
) : PremiumUnlockType() {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(campaignName) }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CampaignSubscription> = object : Parcelable.Creator<CampaignSubscription> {
      // Reads the single string that writeToParcel wrote, so both sides must stay in step.
      override fun createFromParcel(source: Parcel) = CampaignSubscription(source.readString())
      override fun newArray(size: Int): Array<CampaignSubscription?> = kotlin.arrayOfNulls(size)
    }
  }
}
