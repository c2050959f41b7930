/*
 * Gives Moshi a KeyedDataSourceJsonAdapter only for parameterized KeyedDataSourceJson types, with
 * adapters for both type arguments taken from the same Moshi instance. Any other type returns
 * null, so Moshi goes on to other factories.
 */
package com.rensazo.recolor.data.data.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object KeyedDataSourceJsonAdapterFactory: JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val keyDataTypes = (type as? ParameterizedType)
                ?.takeIf { Types.getRawType(it) == KeyedDataSourceJson::class.java }
                ?.actualTypeArguments

        return if (keyDataTypes != null && keyDataTypes.size == 2) {
            val keyType = keyDataTypes[0]
            val dataType = keyDataTypes[1]

            // For KeyedDataSourceJson<String, Item>, keyType is String and dataType is Item.
            val keyAdapter = moshi.adapter<Any>(keyType)
            val dataAdapter = moshi.adapter<Any>(dataType)

            KeyedDataSourceJsonAdapter(keyAdapter, dataAdapter)
        } else {
            null
        }
    }
}
