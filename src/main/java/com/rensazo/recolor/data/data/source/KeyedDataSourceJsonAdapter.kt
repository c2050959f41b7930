/*
 * Reads a KeyedDataSourceJson from a JSON object. Its next field is decoded by the key adapter,
 * and its data field is an array decoded with the data adapter. Unknown fields are skipped.
 */
package com.rensazo.recolor.data.data.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.rensazo.recolor.data.util.moshi.inObject
import com.rensazo.recolor.data.util.moshi.objectArray

class KeyedDataSourceJsonAdapter<K: Any, T: Any>(private val keyAdapter: JsonAdapter<K>,
                                                 private val dataAdapter: JsonAdapter<T>): JsonAdapter<KeyedDataSourceJson<K, @JvmWildcard T>>() {
    override fun fromJson(reader: JsonReader): KeyedDataSourceJson<K, T>? {
        var next: K? = null
        var data: List<T>? = null

        // The reader is left open once the object is read, so the caller can keep reading from it.
        reader.let { jsonReader ->
            reader.inObject {
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "next" -> next = keyAdapter.fromJsonValue(jsonReader.readJsonValue())
                        "data" -> data = jsonReader.objectArray(dataAdapter)
                        else -> jsonReader.skipValue()
                    }
                }
            }
        }

        // A missing data field gives null, not a page, but a missing next only leaves the key
        // null. For example, {"data":[]} gives an empty page with no next key.
        return data?.let { KeyedDataSourceJson(next,  it) }
    }

    override fun toJson(writer: JsonWriter, value: KeyedDataSourceJson<K, T>?) {
        // Writing is not supported; nothing is emitted.
    }
}
