/*
 * Reads and writes HomeCategoryInfoJson with Moshi. fromJson scans the object's keys against three
 * options, requires title and type as non-null strings, and treats a null or absent category the
 * same way. toJson writes all three keys in a fixed order.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HomeCategoryInfoJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeCategoryInfoJson>() {
  /**
   * Positions 0 to 2 match the when branches below; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "category")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  public override fun fromJson(reader: JsonReader): HomeCategoryInfoJson {
    var title: String? = null
    var type: String? = null
    var category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for title or type throws here, while a missing key throws only after
          // the whole object has been read.
          val _temp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'title' was null at ${reader.path}")
          title = _temp
        }
        1 -> {
          val _temp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'type' was null at ${reader.path}")
          type = _temp
        }
        // No set flag is kept, so {"category": null} and an omitted category both end as null.
        2 -> category = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped, and a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeCategoryInfoJson(
        title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        category = category
    )
  }

  public override fun toJson(writer: JsonWriter, value: HomeCategoryInfoJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("category")
    // A null category goes to the nullable adapter, so the writer's serializeNulls setting decides
    // whether the key appears.
    nullableStringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("HomeCategoryInfoJson").append(')')
    }
}
