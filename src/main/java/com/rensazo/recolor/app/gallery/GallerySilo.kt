/*
 * A gallery silo made of four Int values and an API name, made Parcelable so it can be written to
 * and rebuilt from a Parcel. writeToParcel and createFromParcel must use the same field order,
 * four ints and then the string, or the fields are read into the wrong places.
 */
package com.rensazo.recolor.app.gallery

import android.os.Parcel
import android.os.Parcelable

data class GallerySilo(override val name: Int,
                       override val description: Int,
                       override val background: Int,
                       override val image: Int,
                       val apiName: String) : FixedSilo(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(name)
    parcel.writeInt(description)
    parcel.writeInt(background)
    parcel.writeInt(image)
    parcel.writeString(apiName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<GallerySilo> {
    override fun createFromParcel(parcel: Parcel): GallerySilo {
      return GallerySilo(
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<GallerySilo?> {
      return arrayOfNulls(size)
    }
  }
}
