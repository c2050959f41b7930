/*
 * A single stateless silo for the Following feed that supplies its color, title, card image and
 * description resources. Because it has no state, parceling carries only a marker int.
 */
package com.rensazo.recolor.app.gallery

import android.os.Parcel
import android.os.Parcelable
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.R.drawable as Drawables
import com.rensazo.recolor.R.string as Strings

object FollowingSilo : FixedSilo() {
  override val background: Int get() = Colors.following
  override val name: Int get() = Strings.followingTitle
  override val image: Int get() = Drawables.followingCard
  override val description: Int get() = Strings.followingName

  override fun describeContents(): Int = 0

  /**
   * Writes one int, which createFromParcel reads and discards.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

  @JvmField
  val CREATOR = object : Parcelable.Creator<FollowingSilo> {
    // Always returns the one object instance, so identity checks such as the `FollowingSilo ->`
    // branch in GalleryController still match after unparceling.
    override fun createFromParcel(parcel: Parcel) = FollowingSilo.also { parcel.readInt() }
    override fun newArray(size: Int) = arrayOfNulls<FollowingSilo?>(size)
  }
}
