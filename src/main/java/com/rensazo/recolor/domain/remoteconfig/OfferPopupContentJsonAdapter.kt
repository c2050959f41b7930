/*
 * Hand-written Moshi adapter for OfferPopupContent. fromJson matches each key against options,
 * reads it with the delegate for its type into a nullable local, then builds the object and throws
 * when a required field is null or absent. toJson writes the same eight keys back in order.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.domain.model.LinkTarget
import java.util.Date

class OfferPopupContentJsonAdapter(moshi: Moshi) : JsonAdapter<OfferPopupContent>() {
  /**
   * The positions in this list are the indexes selectName returns and fromJson's when switches on.
   * Inserting or reordering a name needs the same change there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "offerTag", "title", "message", "imageUrl", "buttonText", "offerStartDateTime",
      "offerEndDateTime", "target")

  /**
   * One String delegate serves all five text fields, and each result is null-checked where it is
   * used.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet<Annotation>(), "offerTag")

  /**
   * Both date fields share this delegate. Unlike the other fields, their results are never
   * null-checked.
   */
  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
      emptySet<Annotation>(), "offerStartDateTime")

  private val linkTargetAdapter: JsonAdapter<LinkTarget> = moshi.adapter<LinkTarget>(LinkTarget::class.java,
      emptySet<Annotation>(), "target")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OfferPopupContent").append(')') }

  /**
   * Keys may come in any order. If a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): OfferPopupContent {
    reader.beginObject()
    var offerTag: String? = null
    var title: String? = null
    var message: String? = null
    var imageUrl: String? = null
    var buttonText: String? = null
    var offerStartDateTime: Date? = null
    var offerEndDateTime: Date? = null
    var target: LinkTarget? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offerTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerTag",
            "offerTag", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        4 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
            "buttonText", reader)
        // There is no null check here, so an explicit null and an absent key both leave the date
        // null, which isActive then treats as having no bound.
        5 -> offerStartDateTime = dateAdapter.fromJson(reader)
        6 -> offerEndDateTime = dateAdapter.fromJson(reader)
        7 -> target = linkTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
            "target", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked only after the whole object is read. A missing key fails
    // here with missingProperty, while a key present with a null value already failed above with
    // unexpectedNull.
    return OfferPopupContent(
        offerTag = offerTag ?: throw Util.missingProperty("offerTag", "offerTag", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
        offerStartDateTime = offerStartDateTime,
        offerEndDateTime = offerEndDateTime,
        target = target ?: throw Util.missingProperty("target", "target", reader)
    )
  }

  /**
   * A null value throws before anything is written. Otherwise all eight keys are written in
   * options order, and the date keys are written even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: OfferPopupContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offerTag")
    stringAdapter.toJson(writer, value_.offerTag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("buttonText")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("offerStartDateTime")
    dateAdapter.toJson(writer, value_.offerStartDateTime)
    writer.name("offerEndDateTime")
    dateAdapter.toJson(writer, value_.offerEndDateTime)
    writer.name("target")
    linkTargetAdapter.toJson(writer, value_.target)
    writer.endObject()
  }
}
