/*
 * Reads and writes CarouselBannerJson field by field through per-type adapters taken once from the
 * Moshi instance at construction. fromJson records which defaulted fields appeared by clearing
 * bits in an int mask. If all of them were read, it calls the plain constructor; otherwise it
 * calls a defaults constructor, found by reflection and cached for later calls. toJson writes the
 * five fields in declaration order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.domain.model.LinkTarget
import java.lang.reflect.Constructor

/**
 * ```
 * // The JSON deserialized type.
 * @JsonClass(generateAdapter = true)
 * data class CarouselBannerJson(
 *   val title: String,
 *   val bannerLibrary: String? = null,
 *   val target: LinkTarget?,
 *   val isCarouselBanner: Boolean = true,
 *   val bannerImageCarousel: String? = null
 * )
 * ```
 */
class CarouselBannerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CarouselBannerJson>() {
  /**
   * This order fixes the indexes that selectName returns and that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "bannerLibrary",
      "target", "isCarouselBanner", "bannerImageCarousel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerLibrary")

  private val nullableLinkTargetAdapter: JsonAdapter<LinkTarget?> =
      moshi.adapter(LinkTarget::class.java, emptySet(), "target")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCarouselBanner")

  /**
   * Caches the defaults constructor. It is volatile so a stored value is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<CarouselBannerJson>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CarouselBannerJson").append(')')
  }

  override fun fromJson(reader: JsonReader): CarouselBannerJson {
    var title: String? = null
    var bannerLibrary: String? = null
    var target: LinkTarget? = null
    // Starts false although the class default is true, but this value reaches the object only on
    // the direct path, where the field was read. An object without isCarouselBanner keeps bit 3
    // set, so the defaults constructor supplies true.
    var isCarouselBanner: Boolean? = false
    var bannerImageCarousel: String? = null

    // Bit i marks constructor parameter i as defaulted. bannerLibrary (1), isCarouselBanner (3)
    // and bannerImageCarousel (4) clear their bits when read; for example, 0xfffffff7 clears bit
    // 3.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // A present null title fails at once; an absent one fails after the loop.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          bannerLibrary = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // No default, so no mask bit: absent and null both give null.
          target = nullableLinkTargetAdapter.fromJson(reader)
        }
        3 -> {
          isCarouselBanner = booleanAdapter.fromJson(reader)
          if (isCarouselBanner == null) {
            throw Util.unexpectedNull("isCarouselBanner", "isCarouselBanner", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          bannerImageCarousel = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe5 is -1 with bits 1, 3 and 4 cleared. Example: title, target and bannerLibrary
    // alone clear only bit 1, giving 0xfffffffd. The defaults constructor then runs and fills the
    // flag with true and the image with null.
    if (mask == 0xffffffe5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CarouselBannerJson(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary = bannerLibrary,
          target = target,
          isCarouselBanner = isCarouselBanner!!,
          bannerImageCarousel = bannerImageCarousel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CarouselBannerJson::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, LinkTarget::class.java, Boolean::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask and a null marker follow the five fields as the extra arguments of the defaults
      // constructor. title is checked here because it has no default.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary,
          target,
          isCarouselBanner,
          bannerImageCarousel,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CarouselBannerJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields go out in constructor order, whatever the input held.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("bannerLibrary")
    nullableStringAdapter.toJson(writer, value.bannerLibrary)
    writer.name("target")
    nullableLinkTargetAdapter.toJson(writer, value.target)
    writer.name("isCarouselBanner")
    booleanAdapter.toJson(writer, value.isCarouselBanner)
    writer.name("bannerImageCarousel")
    nullableStringAdapter.toJson(writer, value.bannerImageCarousel)
    writer.endObject()
  }
}
