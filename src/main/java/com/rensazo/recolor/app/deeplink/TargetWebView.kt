/*
 * A deep-link target carrying a URL. It is parceled as a single string and rebuilt from it by
 * CREATOR.
 */
package com.rensazo.recolor.app.deeplink

import android.os.Parcel
import android.os.Parcelable

data class TargetWebView(val url: String) : DeepLinkTarget() {
  override fun writeToParcel(out: Parcel, flags: Int) =
      out.writeString(url)

  override fun describeContents(): Int =
      0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TargetWebView> = object : Parcelable.Creator<TargetWebView> {
      override fun createFromParcel(parcel: Parcel): TargetWebView =
          TargetWebView(parcel.readString()!!)

      override fun newArray(size: Int): Array<TargetWebView?> =
          arrayOfNulls(size)
    }
  }
}
