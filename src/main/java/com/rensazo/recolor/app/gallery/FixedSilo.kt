package com.rensazo.recolor.app.gallery

import android.os.Parcelable

/**
 * Every subtype is Parcelable and exposes its name, description, background and image resources.
 */
sealed class FixedSilo : Parcelable {
    abstract val name: Int
    abstract val description: Int
    abstract val background: Int
    abstract val image: Int
}
