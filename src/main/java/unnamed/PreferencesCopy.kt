/*
 * Each helper reads one typed value from a source SharedPreferences and stages it in this editor.
 * Nothing reaches disk until the caller commits or applies the editor.
 */
package unnamed

import android.content.SharedPreferences

// Copies a value of another preferences file into this edit, under the same or a new key; a key
// the other file does not hold is left alone (data/data/migration/V1).

fun SharedPreferences.Editor.copyString(from: SharedPreferences, key: String) = copyStringAs(from, key, key)

fun SharedPreferences.Editor.copyStringAs(from: SharedPreferences, key: String, newKey: String) {
  if (from.contains(key)) putString(newKey, from.getString(key, null))
}

fun SharedPreferences.Editor.copyInt(from: SharedPreferences, key: String) {
  // The default passed to the getter is never used, because contains has already proved the key
  // exists. A key stored under another type makes the getter throw ClassCastException.
  if (from.contains(key)) putInt(key, from.getInt(key, 0))
}

fun SharedPreferences.Editor.copyBoolean(from: SharedPreferences, key: String) = copyBooleanAs(from, key, key)

fun SharedPreferences.Editor.copyBooleanAs(from: SharedPreferences, key: String, newKey: String) {
  if (from.contains(key)) putBoolean(newKey, from.getBoolean(key, false))
}

fun SharedPreferences.Editor.copyLongAs(from: SharedPreferences, key: String, newKey: String) {
  if (from.contains(key)) putLong(newKey, from.getLong(key, 0L))
}
