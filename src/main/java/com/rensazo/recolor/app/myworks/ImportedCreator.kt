/*
 * Rebuilds Imported from a parcel, reading and discarding the one int its writer stored, so later
 * reads stay aligned.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcel
import android.os.Parcelable

object ImportedCreator : Parcelable.Creator<Imported> {
    override fun newArray(size: Int): Array<Imported?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): Imported {
        parcel.readInt()

        return Imported
    }
}
