/*
 * Moshi adapter that reads and writes PostJson as a flat JSON object with ten named fields.
 * fromJson maps each key to an index through options, keeps each value in a local, and records in
 * mask0 which of the two defaulted parameters (liked, entryLibraryItem) appeared. If both
 * appeared, it calls the PostJson constructor directly. Otherwise it calls the synthetic
 * default-arguments constructor, cached in constructorRef, and passes mask0 so the absent
 * parameters take their declared defaults.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class PostJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PostJson>() {
  /**
   * The order of these keys sets the indexes that selectName returns, which the when branches in
   * fromJson depend on. Reordering the keys without changing the branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entryAuthorUID", "entryAuthorDisplayName",
      "entryAuthorProfilePicture", "entryGalleryArtURL", "key", "commentCount",
      "entryGalleryTimestamp", "entryGalleryLikeCount", "liked", "entryLibraryItem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entryAuthorUID")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "commentCount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "entryGalleryTimestamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "liked")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "entryLibraryItem")

  /**
   * Synthetic constructor, looked up on the first read that lacks a defaulted field and reused
   * after that. Volatile makes the stored reference visible to other threads. Two first calls that
   * race may each look it up, and each stores an equivalent constructor.
   */
  @Volatile
  @Suppress("UNCHECKED_CAST")
  private var constructorRef: Constructor<PostJson>? = null

  @Suppress("LongMethod")
  override fun fromJson(reader: JsonReader): PostJson {
    var entryAuthorUID: String? = null
    var entryAuthorDisplayName: String? = null
    var entryAuthorProfilePicture: String? = null
    var entryGalleryArtURL: String? = null
    var key_: String? = null
    var commentCount: Int? = null
    var entryGalleryTimestamp: Long? = null
    var entryGalleryLikeCount: Int? = null
    var liked: Boolean? = false
    var entryLibraryItem: String? = null
    // Starts with all bits set. Bit 8 (liked) and bit 9 (entryLibraryItem) are cleared when those
    // keys appear. A bit that is still set tells the synthetic constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()

    // A repeated key overwrites the earlier value, and its mask bit stays cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not make parsing
          // fail.
          reader.skipName()
          reader.skipValue()
        }
        // For required fields, an explicit JSON null throws unexpectedNull here. An absent key
        // leaves the local null, and missingProperty throws after the loop.
        0 -> {
          entryAuthorUID = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("entryAuthorUID", "entryAuthorUID", reader)
        }
        1 -> {
          entryAuthorDisplayName = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("entryAuthorDisplayName", "entryAuthorDisplayName", reader)
        }
        2 -> {
          entryAuthorProfilePicture = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("entryAuthorProfilePicture", "entryAuthorProfilePicture",
                  reader)
        }
        3 -> {
          entryGalleryArtURL = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("entryGalleryArtURL", "entryGalleryArtURL", reader)
        }
        4 -> {
          key_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        }
        5 -> {
          commentCount = intAdapter.fromJson(reader)
              ?: throw unexpectedNull("commentCount", "commentCount", reader)
        }
        6 -> {
          entryGalleryTimestamp = longAdapter.fromJson(reader)
              ?: throw unexpectedNull("entryGalleryTimestamp", "entryGalleryTimestamp", reader)
        }
        7 -> {
          entryGalleryLikeCount = intAdapter.fromJson(reader)
              ?: throw unexpectedNull("entryGalleryLikeCount", "entryGalleryLikeCount", reader)
        }
        8 -> {
          liked = booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("liked", "liked", reader)
          // Clears bit 8: -1 and 0xfffffeff gives 0xfffffeff.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          entryLibraryItem = nullableStringAdapter.fromJson(reader)
          // entryLibraryItem may be JSON null. The key's presence alone clears bit 9, so an
          // explicit null is kept and not replaced by the default.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffcff means bits 8 and 9 are both cleared, so both defaulted values were read. In that
    // case liked holds a non-null value, which makes the cast hold. Example: if only liked is
    // present, mask0 is 0xfffffeff, so the reflective branch runs with bit 9 still set and
    // entryLibraryItem takes its default.
    if (mask0 == 0xfffffcff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PostJson(
          entryAuthorUID = entryAuthorUID ?: throw missingProperty("entryAuthorUID",
              "entryAuthorUID", reader),
          entryAuthorDisplayName = entryAuthorDisplayName
              ?: throw missingProperty("entryAuthorDisplayName", "entryAuthorDisplayName", reader),
          entryAuthorProfilePicture = entryAuthorProfilePicture
              ?: throw missingProperty("entryAuthorProfilePicture", "entryAuthorProfilePicture",
              reader),
          entryGalleryArtURL = entryGalleryArtURL ?: throw missingProperty("entryGalleryArtURL",
              "entryGalleryArtURL", reader),
          key = key_ ?: throw missingProperty("key", "key", reader),
          commentCount = commentCount ?: throw missingProperty("commentCount", "commentCount",
              reader),
          entryGalleryTimestamp = entryGalleryTimestamp ?: throw
              missingProperty("entryGalleryTimestamp", "entryGalleryTimestamp", reader),
          entryGalleryLikeCount = entryGalleryLikeCount ?: throw
              missingProperty("entryGalleryLikeCount", "entryGalleryLikeCount", reader),
          liked = liked as Boolean,
          entryLibraryItem = entryLibraryItem
      )
    } else {
      // Reflectively invoke the synthetic constructor
      val localConstructor: Constructor<PostJson> = this.constructorRef ?:
          PostJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.java,
              Long::class.java, Int::class.java, Boolean::class.java, String::class.java,
              Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the lookup so later reads skip reflection.
            this.constructorRef = it
          }
      // The arguments follow the parameter order given to getDeclaredConstructor above. When bit 8
      // is set, the constructor applies liked's default in place of the passed value. Required
      // fields still throw missingProperty on this path.
      return localConstructor.newInstance(
          entryAuthorUID ?: throw missingProperty("entryAuthorUID", "entryAuthorUID", reader),
          entryAuthorDisplayName ?: throw missingProperty("entryAuthorDisplayName",
          "entryAuthorDisplayName", reader),
          entryAuthorProfilePicture ?: throw missingProperty("entryAuthorProfilePicture", "entryAuthorProfilePicture", reader),
          entryGalleryArtURL ?: throw missingProperty("entryGalleryArtURL", "entryGalleryArtURL", reader),
          key_ ?: throw missingProperty("key", "key", reader),
          commentCount ?: throw missingProperty("commentCount", "commentCount", reader),
          entryGalleryTimestamp ?: throw missingProperty("entryGalleryTimestamp", "entryGalleryTimestamp", reader),
          entryGalleryLikeCount ?: throw missingProperty("entryGalleryLikeCount", "entryGalleryLikeCount", reader),
          liked,
          entryLibraryItem,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * A null PostJson throws here and is not written as JSON null. Moshi's nullSafe wrapper named in
   * the message covers that case.
   */
  override fun toJson(writer: JsonWriter, value: PostJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entryAuthorUID")
    stringAdapter.toJson(writer, value.entryAuthorUID)
    writer.name("entryAuthorDisplayName")
    stringAdapter.toJson(writer, value.entryAuthorDisplayName)
    writer.name("entryAuthorProfilePicture")
    stringAdapter.toJson(writer, value.entryAuthorProfilePicture)
    writer.name("entryGalleryArtURL")
    stringAdapter.toJson(writer, value.entryGalleryArtURL)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("commentCount")
    intAdapter.toJson(writer, value.commentCount)
    writer.name("entryGalleryTimestamp")
    longAdapter.toJson(writer, value.entryGalleryTimestamp)
    writer.name("entryGalleryLikeCount")
    intAdapter.toJson(writer, value.entryGalleryLikeCount)
    writer.name("liked")
    booleanAdapter.toJson(writer, value.liked)
    writer.name("entryLibraryItem")
    // entryLibraryItem is the only field written through the nullable adapter, so it is the one
    // field whose value may be null.
    nullableStringAdapter.toJson(writer, value.entryLibraryItem)
    writer.endObject()
  }

  /**
   * Capacity 30 matches the length of GeneratedJsonAdapter(PostJson).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PostJson").append(')')
  }
}
