/*
 * Returns a WrappedJsonAdapter for types annotated with Wrapped, using the first such annotation's
 * label, and null otherwise so that Moshi tries other factories.
 */
package com.rensazo.recolor.data.data.nested

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

object WrappedJsonAdapterFactory : JsonAdapter.Factory {
  override fun create(
    type: Type,
    annotations: Set<Annotation>,
    moshi: Moshi
  ): JsonAdapter<*>? {
    val label = annotations
      .filterIsInstance<Wrapped>()
      .firstOrNull()
      ?.label ?: return null

    // Wrapped is dropped from the annotations, and the lookup starts after this factory, so the
    // delegate never resolves back here.
    val delegateAnnotations = Types.nextAnnotations(
      annotations,
      Wrapped::class.java
    ) ?: emptySet()

    val delegate = moshi.nextAdapter<Any>(
      this,
      type,
      delegateAnnotations
    )

    return WrappedJsonAdapter(
      delegate,
      label
    )
  }
}
