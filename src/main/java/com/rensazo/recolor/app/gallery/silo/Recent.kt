/*
 * The recent filter as a parcelable singleton; unparceling returns this same object, so `when`
 * branches and indexOf lookups keep matching it.
 */
package com.rensazo.recolor.app.gallery.silo

import android.os.Parcel
import android.os.Parcelable

object Recent: SiloFilter(), Parcelable {
    @JvmField
    val CREATOR: Parcelable.Creator<Recent> = Creator()

    class Creator : Parcelable.Creator<Recent> {
        override fun createFromParcel(parcel: Parcel): Recent {
            // The marker's value is discarded; reading it only keeps the parcel position aligned.
            parcel.readInt()
            return Recent
        }

        override fun newArray(size: Int): Array<Recent?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Only a marker is written; reading always yields the singleton.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
