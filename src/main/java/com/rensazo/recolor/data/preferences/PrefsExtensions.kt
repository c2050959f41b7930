/*
 * Binds each Prefs type to a SharedPreferences file and a constructor, so prefs() can build the
 * right store from its reified type alone; DefaultPrefs alone uses the default file. clearPrefs
 * empties all of those files. The two list helpers keep delimiter-separated strings in one
 * preference: they read the string with get, edit it as a list, and write it back with set.
 */
package com.rensazo.recolor.data.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.reflect.KFunction

/**
 * Each Prefs subclass maps to its own SharedPreferences file name and a constructor. A class
 * missing here makes prefs() throw from getValue, and clearPrefs will not wipe its file.
 */
@PublishedApi
internal val prefsClassMap: Map<Class<out Prefs<*>>, Pair<String, KFunction<Prefs<*>>>> = mapOf(
    ScannerPrefs::class.java to ("scanner" to ::ScannerPrefs),
    AnalyticsPrefs::class.java to ("analytics" to ::AnalyticsPrefs),
    RecolorPrefs::class.java to ("recolor" to ::RecolorPrefs),
    RetentionPrefs::class.java to ("retention" to ::RetentionPrefs),
    UnlockedPrefs::class.java to ("unlocked" to ::UnlockedPrefs),
    PalettePrefs::class.java to ("palettes" to ::PalettePrefs),
    EffectsPrefs::class.java to ("effects" to ::EffectsPrefs),
    PublishedIdPrefs::class.java to ("publishedIds" to ::PublishedIdPrefs),
    PublishedBaseNamePrefs::class.java to ("publishedBaseNames" to ::PublishedBaseNamePrefs),
    ColoredBaseNamePrefs::class.java to ("coloredBaseNames" to ::ColoredBaseNamePrefs),
    LibraryPrefs::class.java to ("library" to ::LibraryPrefs),
    GdprPrefs::class.java to ("gdpr" to ::GdprPrefs),
    LegacyTokenPrefs::class.java to ("token" to ::LegacyTokenPrefs)
)

/**
 * DefaultPrefs is handled separately because it uses the default preferences file and has no entry
 * in prefsClassMap.
 */
inline fun <reified P: Prefs<P>> Context.prefs(): P = (
    if (P::class.java == DefaultPrefs::class.java)
        DefaultPrefs(PreferenceManager.getDefaultSharedPreferences(this@prefs))
    else
        prefsClassMap
            .getValue(P::class.java)
            .run {
                // The map erases each constructor's type, so it is cast to a function of
                // SharedPreferences. The outer cast to P holds because every entry's key class is
                // the class its constructor builds.
                @Suppress("UNCHECKED_CAST")
                (second as (SharedPreferences) -> Prefs<*>)(getSharedPreferences(first, Context.MODE_PRIVATE))
            }
    ) as P

/**
 * This clears the default file plus every mapped file. apply() writes asynchronously, so a read
 * right after may still see old data on disk.
 */
fun Context.clearPrefs() {
    PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply()
    prefsClassMap.values.forEach {
        getSharedPreferences(it.first, Context.MODE_PRIVATE).edit().clear().apply()
    }
}

/**
 * Puts value at the front of the list without duplicating it. With ",": "b,a,c" plus "a" gives
 * "a," + "b,c" = "a,b,c". "b,a,c" plus "d" gives "d,b,a,c".
 */
fun <P: Prefs<P>> P.addUniqueValueTo(pref: Pref<P, String>, value: String, delimiter: String) =
    get(pref, "").let { existing ->
        existing
            .split(delimiter)
            .run {
                if (isEmpty()) {
                    value
                } else {
                    // An existing value is moved to the front. minus removes only its first
                    // occurrence, and joined drops any empty pieces left by stray delimiters.
                    if (contains(value)) {
                        "$value$delimiter${(minus(value)).joined(delimiter)}"
                    } else {
                        // A new value is prefixed to the stored string as it is, without
                        // re-splitting it.
                        value + delimiter + existing
                    }
                }
            }
    }.run { set(pref, this) }

/**
 * Deletes the first occurrence of value from the list. With ",": "a,b,c" minus "b" gives "a,c".
 */
fun <P: Prefs<P>> P.removeValueFrom(
    pref: Pref<P, String>,
    value: String,
    delimiter: String
) =
    get(pref)
        .let { existing ->
            (existing?.split(delimiter) ?: emptyList()).filter { it.isNotEmpty() }.let { otherValues ->
                if (otherValues.contains(value)) {
                    // Empty segments are dropped, so "a,,b" with "a" removed becomes "b".
                    otherValues.minus(value).joined(delimiter)
                } else {
                    // When the value is absent, the stored string is written back unchanged. A
                    // missing preference becomes "".
                    existing ?: ""
                }
            }
        }
        .run { set(pref, this) }

/**
 * Empty pieces are filtered out before joining, so the result has no leading, trailing or doubled
 * delimiters.
 */
private fun List<String>.joined(delimiter: String) = filter { it.isNotEmpty() }.joinToString(delimiter)
