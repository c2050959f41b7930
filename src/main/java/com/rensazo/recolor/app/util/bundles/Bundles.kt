/*
 * Builds a PersistableBundleCompat from key/value pairs by checking each value's runtime type and
 * calling the matching typed put method. Pairs are applied in order, so if a key repeats, the
 * later value replaces the earlier one. Any type not listed throws IllegalArgumentException, which
 * stops the whole build.
 */
package com.rensazo.recolor.app.util.bundles

import com.evernote.android.job.util.support.PersistableBundleCompat

fun persistableBundleOf(vararg pairs: Pair<String, Any?>): PersistableBundleCompat = PersistableBundleCompat()
  .also { result ->
    pairs.forEach { (key, value) ->
      when (value) {
        // A null value is still stored, as a null String entry, so the key is present in the
        // bundle.
        null -> result.putString(key, null as String?)
        is Boolean -> result.putBoolean(key, value)
        is Int -> result.putInt(key, value)
        is Long -> result.putLong(key, value)
        is Double -> result.putDouble(key, value)
        is String -> result.putString(key, value)
        is DoubleArray -> result.putDoubleArray(key, value)
        is IntArray -> result.putIntArray(key, value)
        is LongArray -> result.putLongArray(key, value)
        is PersistableBundleCompat -> result.putPersistableBundleCompat(key, value)
        // Only string arrays are stored; other object arrays are skipped
        is Array<*> -> when {
          // The cast holds because isArrayOf has just checked that the element type is String.
          value.isArrayOf<String>() -> result.putStringArray(key, value as Array<out String>)
        }
        else -> throw IllegalArgumentException("Unsupported type: ${value::class.java.simpleName}")
      }
    }
  }
