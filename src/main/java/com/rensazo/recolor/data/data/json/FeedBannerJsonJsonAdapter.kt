/*
 * Moshi adapter that reads and writes FeedBannerJson by streaming tokens field by field. fromJson
 * records in an int mask which defaulted properties appeared. When all of them appeared, it calls
 * the primary constructor. Otherwise it calls the Kotlin synthetic default constructor, found once
 * by reflection and cached, so that the declared defaults fill the absent properties. toJson
 * always writes all five properties.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.domain.model.LinkTarget
import java.lang.reflect.Constructor

class FeedBannerJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedBannerJson>() {
  /**
   * The order of these names fixes the indices 0 to 4 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "bannerLibrary",
      "target",
      "isFeedBanner",
      "bannerImageFeed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerLibrary")

  private val nullableLinkTargetAdapter: JsonAdapter<LinkTarget?> = moshi.adapter(LinkTarget::class.java,
      emptySet(), "target")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isFeedBanner")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others; if two threads
   * race, each simply repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FeedBannerJson>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FeedBannerJson)"

  override fun fromJson(reader: JsonReader): FeedBannerJson {
    var title: String? = null
    var bannerLibrary: String? = null
    var target: LinkTarget? = null
    // The value false is a placeholder: if the key is absent, the mask bit stays set and the
    // constructor default true applies instead.
    var isFeedBanner: Boolean? = false
    var bannerImageFeed: String? = null
    // All bits start set. Reading a defaulted property clears its bit: bit 1 for bannerLibrary,
    // bit 3 for isFeedBanner and bit 4 for bannerImageFeed. target has no default, so it has no
    // bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null title throws here, while an absent title is caught only when the
          // object is built.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          bannerLibrary = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> target = nullableLinkTargetAdapter.fromJson(reader)
        3 -> {
          isFeedBanner =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFeedBanner",
                  "isFeedBanner", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          bannerImageFeed = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe5 is -1 with bits 1, 3 and 4 cleared (2+8+16=26), so it means all three defaulted
    // properties were present. JSON with only a title leaves the mask at -1 and takes the else
    // path.
    return if (mask == 0xffffffe5.toInt()) {
      FeedBannerJson(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary = bannerLibrary,
          target = target,
          isFeedBanner = isFeedBanner!!,
          bannerImageFeed = bannerImageFeed
      )
    } else {
      // The synthetic constructor takes the mask and a marker as extra parameters; every set bit
      // makes it substitute the declared default for that parameter.
      val localConstructor = this.constructorRef ?:
        FeedBannerJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            LinkTarget::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary,
          target,
          isFeedBanner,
          bannerImageFeed,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeedBannerJson?) {
    // A null value is rejected; writing nulls needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("bannerLibrary")
    nullableStringAdapter.toJson(writer, value_.bannerLibrary)
    writer.name("target")
    nullableLinkTargetAdapter.toJson(writer, value_.target)
    writer.name("isFeedBanner")
    booleanAdapter.toJson(writer, value_.isFeedBanner)
    writer.name("bannerImageFeed")
    nullableStringAdapter.toJson(writer, value_.bannerImageFeed)
    writer.endObject()
  }
}
