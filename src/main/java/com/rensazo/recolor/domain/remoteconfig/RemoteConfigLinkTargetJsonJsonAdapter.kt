/*
 * Reads and writes RemoteConfigLinkTargetJson as a JSON object with the string fields type and
 * url. fromJson matches each name against a precomputed options table and keeps the value in a
 * local. It builds the model only after the object ends, so both keys must be present. toJson
 * writes the two fields in a fixed order, and both directions share one String adapter taken from
 * Moshi at construction.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteConfigLinkTargetJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteConfigLinkTargetJson>() {

  /**
   * The order here fixes what selectName returns: 0 for type and 1 for url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "type")

  public override fun fromJson(reader: JsonReader): RemoteConfigLinkTargetJson {
    var type: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, which is a different error from the key being
        // absent.
        0 -> type =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown keys are skipped together with their whole value, so extra fields of any shape
          // are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only detected here; if a key repeats, its last value wins.
    return RemoteConfigLinkTargetJson(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteConfigLinkTargetJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteConfigLinkTargetJson").append(')') }
}
