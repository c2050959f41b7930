/*
 * The most-liked filter as a parcelable singleton whose Creator always hands back the same object,
 * so identity checks still match after parceling.
 */
package com.rensazo.recolor.app.gallery.silo

import android.os.Parcel
import android.os.Parcelable

object MostLiked : SiloFilter(), Parcelable {
    @JvmField
    val CREATOR: Parcelable.Creator<MostLiked> = Creator()

    class Creator : Parcelable.Creator<MostLiked> {
        override fun createFromParcel(parcel: Parcel): MostLiked {
            // Consumes the marker int so the parcel's read position matches what writeToParcel
            // wrote.
            parcel.readInt()
            return MostLiked
        }

        override fun newArray(size: Int): Array<MostLiked?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Only a marker is written; reading always yields the singleton.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
