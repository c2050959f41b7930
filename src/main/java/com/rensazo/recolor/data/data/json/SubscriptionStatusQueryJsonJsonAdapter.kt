/*
 * Reads and writes SubscriptionStatusQueryJson as a JSON object with the string keys "productId"
 * and "purchaseToken". Both keys go through one shared string adapter. On reading, values wait in
 * nullable locals until the object closes, unrecognized keys are skipped, and the result is built
 * only when both keys were seen.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class SubscriptionStatusQueryJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionStatusQueryJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "purchaseToken")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  override fun fromJson(reader: JsonReader): SubscriptionStatusQueryJson {
    var productId: String? = null
    var purchaseToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice keeps its last value, because each match overwrites the local.
      when (reader.selectName(options)) {
        0 -> {
          productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
              "productId", reader)
        }
        1 -> {
          purchaseToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("purchaseToken",
              "purchaseToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here rather than inside the loop. For example, {"productId":"a"} is
    // read in full before it fails on purchaseToken.
    return SubscriptionStatusQueryJson(
        productId = productId ?: throw missingProperty("productId", "productId", reader),
        purchaseToken = purchaseToken ?: throw missingProperty("purchaseToken", "purchaseToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionStatusQueryJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.endObject()
  }

  /**
   * 49 = 21 + 27 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SubscriptionStatusQueryJson").append(')')
    }
}
