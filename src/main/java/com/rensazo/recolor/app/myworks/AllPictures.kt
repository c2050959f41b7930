/*
 * The All Pictures location as a singleton, parcelled as a single marker int that
 * AllPicturesCreator reads back.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcel
import android.os.Parcelable

object AllPictures : MyWorksLocation() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<AllPictures> = AllPicturesCreator
}
