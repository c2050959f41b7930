/*
 * Wraps a SharedPreferences store. Reads are passed through DeferredEither with pure, all writes
 * in one block share one editor, and a key can be observed as a Flow. The typed getters hand the
 * caller's default to the platform getter. read and observeLong go through readValue, which picks
 * the getter by the runtime type of the default.
 */
package com.rensazo.recolor.data.prefs

import android.content.SharedPreferences
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.PrefsEditor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class Prefs @ExperimentalCoroutinesApi constructor(
  val preferences: SharedPreferences,
  private val extra: Any?
) {
  @ExperimentalCoroutinesApi
  fun observeLong(pref: Pref<Long>, default: Long): Flow<Long> =
    preferences.observeKey(pref.key(), default)

  fun contains(pref: Pref<*>): DeferredEither<Nothing, Boolean> =
    DeferredEither { pure(preferences.contains(pref.key())) }

  fun getInt(pref: Pref<Int>, default: Int): DeferredEither<Nothing, Int> =
    DeferredEither { pure(preferences.getInt(pref.key(), default)) }

  fun getLong(pref: Pref<Long>, default: Long): DeferredEither<Nothing, Long> =
    DeferredEither { pure(preferences.getLong(pref.key(), default)) }

  /**
   * The default parameter only admits null, so a missing key yields null rather than a fallback
   * string.
   */
  fun getString(pref: Pref<String>, default: Nothing?): DeferredEither<Nothing, String?> =
    DeferredEither { pure(preferences.getString(pref.key(), default)) }

  fun getBoolean(pref: Pref<Boolean>, default: Boolean): DeferredEither<Nothing, Boolean> =
    DeferredEither { pure(preferences.getBoolean(pref.key(), default)) }

  /**
   * Reads a value of the default's type (see readValue).
   */
  inline fun <reified T : Any> read(pref: Pref<T>, default: T): DeferredEither<Nothing, T> =
    DeferredEither { pure(preferences.readValue(pref.key(), default)) }

  /**
   * All the writes of the block go into one editor, applied at its end.
   */
  fun edit(f: PrefsEditor.() -> Unit) {
    // Runs the block on a PrefsEditor that wraps the platform editor, then applies once. If the
    // block throws, apply is never reached and none of its writes are stored.
    preferences.edit().apply { PrefsEditor(this).f() }.apply()
  }
}

/**
 * The getter is chosen by the runtime class of default, not by T. For example, a default of 0L
 * reads with getLong, while a Double default throws IllegalArgumentException.
 */
@Suppress("UNCHECKED_CAST")
@PublishedApi
internal inline fun <reified T : Any> SharedPreferences.readValue(key: String, default: T): T =
  when (default) {
    is String -> getString(key, default)
    is Int -> getInt(key, default)
    is Long -> getLong(key, default)
    is Boolean -> getBoolean(key, default)
    is Float -> getFloat(key, default)
    is Set<*> -> getStringSet(key, default as Set<String>)
    is MutableSet<*> -> getStringSet(key, default as MutableSet<String>)
    else -> throw IllegalArgumentException("generic type not handle " + T::class.java.name)
  } as T

// Emits the current value of [key] and then every change of it.
@ExperimentalCoroutinesApi
inline fun <reified T : Any> SharedPreferences.observeKey(
  key: String,
  default: T,
  dispatcher: CoroutineContext = Dispatchers.Main
): Flow<T> =
  callbackFlow<T> {
    // Sends the stored value first, so a collector gets a value even if the key never changes.
    trySend(readValue(key, default))

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
      if (key == changedKey) {
        // The listener fires for every key in the store, so other keys are filtered out. A null
        // changedKey never matches.
        trySend(readValue(key, default))
      }
    }
    registerOnSharedPreferenceChangeListener(listener)
    // Keeps the flow open until the collector cancels, then unregisters the listener. The
    // unlimited buffer means trySend is not refused while a collector lags.
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
  }.buffer(Channel.UNLIMITED).flowOn(dispatcher)
