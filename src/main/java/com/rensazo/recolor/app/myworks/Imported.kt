/*
 * The Imported location as a singleton, parcelled as a single marker int that ImportedCreator
 * reads back.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcel
import android.os.Parcelable

object Imported : MyWorksLocation() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<Imported> = ImportedCreator
}
