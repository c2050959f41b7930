/*
 * Builds Bundles from key-value pairs: one function sorts values into typed puts, and the other
 * hands them to androidx unchanged.
 */
package com.rensazo.recolor.util.bundles

import android.os.Bundle

/**
 * A Bundle of the pairs, in order; a null value is kept as a null entry. With asText, booleans go
 * in as their text, as analytics takes only text and numbers.
 */
fun bundleOf(pairs: Array<out Pair<String, Any?>>, asText: Boolean = false): Bundle = Bundle().apply {
  for ((key, value) in pairs) {
    // Only Int, Long, Double and Boolean get typed puts; a Float or Short falls to else and is
    // stored as text, e.g. 1.5f as "1.5".
    when (value) {
      is Int -> putInt(key, value)
      is Long -> putLong(key, value)
      is Double -> putDouble(key, value)
      is Boolean -> if (asText) putString(key, value.toString()) else putBoolean(key, value)
      else -> putString(key, value?.toString())
    }
  }
}

/** A Bundle of the pairs, each value kept under its own type (a Parcelable stays a Parcelable), as androidx's bundleOf puts them. */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
