package com.rensazo.recolor.app.gallery

import android.os.Parcelable

/**
 * Every subtype is Parcelable and exposes width, height, count and index.
 */
internal sealed class FixedSilo : Parcelable {
    abstract val width: Int
    abstract val height: Int
    abstract val count: Int
    abstract val index: Int
}
