/*
 * Packs an item name, a shuffle click count, and effect, filter and outline strings into a Parcel,
 * then rebuilds them in the same order.
 */
package com.rensazo.recolor.app.home.premium

import android.os.Parcel
import android.os.Parcelable

data class FinaliseSubscription(
  val itemName: String,
  val shuffleClickedCount: Int,
  val effect: String,
  val filter: String,
  val outline: String
) : PremiumUnlockType() {
  override fun describeContents(): Int = 0

  /**
   * Field order here is the wire format: createFromParcel reads string, int, string, string,
   * string in exactly this sequence.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(itemName)
    dest.writeInt(shuffleClickedCount)
    dest.writeString(effect)
    dest.writeString(filter)
    dest.writeString(outline)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FinaliseSubscription> = object : Parcelable.Creator<FinaliseSubscription> {
      // Named arguments are evaluated in the order they are written, so the reads run top to
      // bottom and match the order in writeToParcel.
      override fun createFromParcel(source: Parcel): FinaliseSubscription =
        FinaliseSubscription(
          itemName = source.readString(),
          shuffleClickedCount = source.readInt(),
          effect = source.readString(),
          filter = source.readString(),
          outline = source.readString()
        )

      override fun newArray(size: Int): Array<FinaliseSubscription?> = kotlin.arrayOfNulls(size)
    }
  }
}
