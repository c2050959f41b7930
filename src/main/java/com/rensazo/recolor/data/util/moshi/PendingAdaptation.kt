/*
 * Holds a callback and hands it a JSON adapter once `via` supplies one.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonAdapter

class PendingAdaptation<T>(private val onComplete: (JsonAdapter<T>) -> Unit) {
    infix fun via(adapter: JsonAdapter<T>): Unit = onComplete(adapter)
}
