/*
 * Sealed root of the pager filters, parcelable so they fit in a Bundle.
 */
package com.rensazo.recolor.app.gallery.silo

import android.os.Parcelable

sealed class SiloFilter : Parcelable
