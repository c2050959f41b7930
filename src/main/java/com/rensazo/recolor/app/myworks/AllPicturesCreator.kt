/*
 * Rebuilds AllPictures from a parcel, reading and discarding the one int its writer stored, so
 * later reads stay aligned.
 */
package com.rensazo.recolor.app.myworks

import android.os.Parcel
import android.os.Parcelable

object AllPicturesCreator : Parcelable.Creator<AllPictures> {
    override fun newArray(size: Int): Array<AllPictures?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): AllPictures {
        parcel.readInt()

        return AllPictures
    }
}
