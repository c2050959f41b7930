/*
 * Parses and writes PromotedContentJson as a flat JSON object. fromJson matches each key against
 * options and decodes it with an int, String or LinkTarget adapter, skipping unknown keys. It
 * builds the object only after all keys are read, so every one of the six fields must be present
 * and non-null. toJson writes the same six names in declaration order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.domain.model.LinkTarget

class PromotedContentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PromotedContentJson>() {
  /**
   * Positions 0 to 5 in this list are the when branches in fromJson, so the list and the branches
   * must be reordered together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "title", "image", "text", "buttonText", "target")

  /**
   * The "id" label only names the field in Moshi's diagnostics; this adapter decodes any JSON
   * number that fits an Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One String adapter is shared by title, image, text and buttonText.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * LinkTarget is decoded by whichever adapter Moshi resolves for that type, and any failure there
   * propagates out of fromJson.
   */
  private val linkTargetAdapter: JsonAdapter<LinkTarget> = moshi.adapter(LinkTarget::class.java,
      emptySet(), "target")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PromotedContentJson").append(')') }

  override fun fromJson(reader: JsonReader): PromotedContentJson {
    // A nullable boxed Int lets a missing id be told apart from a real value of 0.
    var id: Int? = null
    var title: String? = null
    var image: String? = null
    var text: String? = null
    var buttonText: String? = null
    var target: LinkTarget? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws at once, while an absent key is caught only when the object is built
        // below.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        4 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
            "buttonText", reader)
        5 -> target = linkTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
            "target", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value keeps the reader positioned at the next name, even when the
          // unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in this order, so if both title and target are absent, the error names
    // title.
    return PromotedContentJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
        target = target ?: throw Util.missingProperty("target", "target", reader)
    )
  }

  /**
   * Null is rejected; callers that need null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PromotedContentJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("buttonText")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("target")
    linkTargetAdapter.toJson(writer, value_.target)
    writer.endObject()
  }
}
