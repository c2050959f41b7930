/*
 * Reads and writes BannerJson with Moshi's streaming JsonReader and JsonWriter, passing each field
 * to a type adapter taken once from the Moshi instance at construction. fromJson matches each name
 * against a fixed options table and stores the value in a local. For every field that has a Kotlin
 * default, it also clears a bit in an int mask. After the object closes, the mask decides between
 * the plain constructor and a cached defaults constructor that fills absent fields with the class
 * defaults. toJson writes all seven fields in declaration order.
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
 * data class BannerJson(
 *   val title: String,
 *   val bannerLibrary: String? = null,
 *   val target: LinkTarget?,
 *   val isFeedBanner: Boolean = false,
 *   val isCarouselBanner: Boolean = false,
 *   val bannerImageCarousel: String? = null,
 *   val bannerImageFeed: String? = null
 * )
 * ```
 */
class BannerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BannerJson>() {
  /**
   * selectName returns a name's position in this list, so the indexes in fromJson's when branches
   * must follow this order. An unknown name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "bannerLibrary",
      "target", "isFeedBanner", "isCarouselBanner", "bannerImageCarousel", "bannerImageFeed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerLibrary")

  private val nullableLinkTargetAdapter: JsonAdapter<LinkTarget?> =
      moshi.adapter(LinkTarget::class.java, emptySet(), "target")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFeedBanner")

  /**
   * Holds the defaults constructor, found by reflection on first need and then reused. It is
   * volatile so that a value stored by one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BannerJson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BannerJson").append(')')
  }

  override fun fromJson(reader: JsonReader): BannerJson {
    var title: String? = null
    var bannerLibrary: String? = null
    var target: LinkTarget? = null
    // These starting values reach the object only on the direct-constructor path, which needs the
    // field to have been read. An absent flag still gets the class default through the mask.
    var isFeedBanner: Boolean? = false
    var isCarouselBanner: Boolean? = false
    var bannerImageCarousel: String? = null
    var bannerImageFeed: String? = null

    // Starts with all bits set. Bit i stands for constructor parameter i, and a set bit asks the
    // defaults constructor to use that parameter's default. Reading a defaulted field clears its
    // bit: bannerLibrary is parameter 1, so AND with 0xfffffffd clears bit 1.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // An explicit null title fails here. A title missing altogether fails only after the
          // loop, through missingProperty.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          bannerLibrary = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // target has no default, so it clears no bit; absent and null both leave it null.
          target = nullableLinkTargetAdapter.fromJson(reader)
        }
        3 -> {
          isFeedBanner = booleanAdapter.fromJson(reader)
          if (isFeedBanner == null) {
            throw Util.unexpectedNull("isFeedBanner", "isFeedBanner", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          isCarouselBanner = booleanAdapter.fromJson(reader)
          if (isCarouselBanner == null) {
            throw Util.unexpectedNull("isCarouselBanner", "isCarouselBanner", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          bannerImageCarousel = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          bannerImageFeed = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, so the loop resumes at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff85 is -1 with bits 1, 3, 4, 5 and 6 cleared, meaning every defaulted field was
    // present; bits 0 and 2 (title and target) are never cleared. For example, JSON with only
    // title and target leaves the mask at -1, so the else branch runs.
    if (mask == 0xffffff85.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BannerJson(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary = bannerLibrary,
          target = target,
          isFeedBanner = isFeedBanner!!,
          isCarouselBanner = isCarouselBanner!!,
          bannerImageCarousel = bannerImageCarousel,
          bannerImageFeed = bannerImageFeed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BannerJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              LinkTarget::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask and a null marker follow the seven fields as the extra arguments of the defaults
      // constructor. title is checked again here because it has no default.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          bannerLibrary,
          target,
          isFeedBanner,
          isCarouselBanner,
          bannerImageCarousel,
          bannerImageFeed,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: BannerJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names go out in constructor order, whatever order or subset the input had.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("bannerLibrary")
    nullableStringAdapter.toJson(writer, value.bannerLibrary)
    writer.name("target")
    nullableLinkTargetAdapter.toJson(writer, value.target)
    writer.name("isFeedBanner")
    booleanAdapter.toJson(writer, value.isFeedBanner)
    writer.name("isCarouselBanner")
    booleanAdapter.toJson(writer, value.isCarouselBanner)
    writer.name("bannerImageCarousel")
    nullableStringAdapter.toJson(writer, value.bannerImageCarousel)
    writer.name("bannerImageFeed")
    nullableStringAdapter.toJson(writer, value.bannerImageFeed)
    writer.endObject()
  }
}
