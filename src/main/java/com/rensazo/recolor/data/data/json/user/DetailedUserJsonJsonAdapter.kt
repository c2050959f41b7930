/*
 * Reads and writes DetailedUserJson one field at a time with Moshi's streaming reader and writer.
 * The constructor gets one delegate adapter per value type from the given Moshi. fromJson matches
 * each name against a fixed options table, fills local variables, and builds the object only after
 * the closing brace is read. Required fields raise an error when null or absent, fields with
 * defaults start from those defaults, and toJson writes every field in the same order as the
 * table.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.domain.model.ProfileTheme

class DetailedUserJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailedUserJson>() {
  /**
   * Each name's position in this list is the branch number in fromJson's when, so reordering the
   * list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "userDisplayName", "userDescription", "userFollowerCount", "userFollowingCount",
      "userProfilePicture", "userPublishedCount", "userPublishedTotalLikes", "likeCount",
      "userStyle", "followed", "userCreatedAt")

  /**
   * Both key and userDisplayName use this adapter, and fromJson turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "userDescription")

  /**
   * All five Int fields share this adapter, and each one rejects null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "userFollowerCount")

  private val nullableProfileThemeAdapter: JsonAdapter<ProfileTheme?> =
      moshi.adapter<ProfileTheme?>(ProfileTheme::class.java, emptySet(), "userStyle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "followed")

  /**
   * The boxed Long type lets userCreatedAt be read and written as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "userCreatedAt")

  /**
   * A null local marks a required field not yet seen. The fields with defaults start at the
   * class's own defaults, so leaving them out yields 0 or false.
   */
  override fun fromJson(reader: JsonReader): DetailedUserJson {
    var key: String? = null
    var userDisplayName: String? = null
    var userDescription: String? = null
    var userFollowerCount: Int? = null
    var userFollowingCount: Int? = null
    var userProfilePicture: String? = null
    var userPublishedCount: Int? = null
    var userPublishedTotalLikes: Int = 0
    var likeCount: Int = 0
    var userStyle: ProfileTheme? = null
    var followed: Boolean = false
    var userCreatedAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the next name in options, or -1 for a name not in the
      // table.
      when (reader.selectName(this.options)) {
        // A required value that is present but null fails here with unexpectedNull, which is a
        // different error from missingProperty for an absent one.
        0 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)

        1 -> userDisplayName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userDisplayName", "userDisplayName", reader)

        2 -> userDescription = this.nullableStringAdapter.fromJson(reader)

        3 -> userFollowerCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userFollowerCount", "userFollowerCount", reader)

        4 -> userFollowingCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userFollowingCount", "userFollowingCount", reader)

        5 -> userProfilePicture = this.nullableStringAdapter.fromJson(reader)

        6 -> userPublishedCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userPublishedCount", "userPublishedCount", reader)

        // Unlike the required counts, these two may be left out, but an explicit null still
        // throws.
        7 -> userPublishedTotalLikes = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userPublishedTotalLikes", "userPublishedTotalLikes", reader)

        8 -> likeCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount",
            "likeCount", reader)

        // A null or absent style stays null here, and DetailedUserJsonAdapter later replaces it
        // with a theme.
        9 -> userStyle = this.nullableProfileThemeAdapter.fromJson(reader)

        10 -> followed = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followed",
            "followed", reader)

        11 -> userCreatedAt = this.nullableLongAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader stops at the next name or
          // at the end of the object.
          reader.skipValue()
        }
      }
    }
    // Duplicate names are not rejected, so a later value overwrites an earlier one.
    reader.endObject()
    // Any required field still null here never appeared, so missingProperty throws. For example,
    // an object without userPublishedCount fails even if every other field is set.
    return DetailedUserJson(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        userDisplayName = userDisplayName ?: throw Util.missingProperty("userDisplayName",
            "userDisplayName", reader),
        userDescription = userDescription,
        userFollowerCount = userFollowerCount ?: throw Util.missingProperty("userFollowerCount",
            "userFollowerCount", reader),
        userFollowingCount = userFollowingCount ?: throw Util.missingProperty("userFollowingCount",
            "userFollowingCount", reader),
        userProfilePicture = userProfilePicture,
        userPublishedCount = userPublishedCount ?: throw Util.missingProperty("userPublishedCount",
            "userPublishedCount", reader),
        userPublishedTotalLikes = userPublishedTotalLikes,
        likeCount = likeCount,
        userStyle = userStyle,
        followed = followed,
        userCreatedAt = userCreatedAt
    )
  }

  override fun toJson(writer: JsonWriter, value: DetailedUserJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The nullable fields go out as explicit JSON nulls through their nullable adapters instead of
    // being left out.
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value.key)
    writer.name("userDisplayName")
    this.stringAdapter.toJson(writer, value.userDisplayName)
    writer.name("userDescription")
    this.nullableStringAdapter.toJson(writer, value.userDescription)
    writer.name("userFollowerCount")
    this.intAdapter.toJson(writer, value.userFollowerCount)
    writer.name("userFollowingCount")
    this.intAdapter.toJson(writer, value.userFollowingCount)
    writer.name("userProfilePicture")
    this.nullableStringAdapter.toJson(writer, value.userProfilePicture)
    writer.name("userPublishedCount")
    this.intAdapter.toJson(writer, value.userPublishedCount)
    writer.name("userPublishedTotalLikes")
    this.intAdapter.toJson(writer, value.userPublishedTotalLikes)
    writer.name("likeCount")
    this.intAdapter.toJson(writer, value.likeCount)
    writer.name("userStyle")
    this.nullableProfileThemeAdapter.toJson(writer, value.userStyle)
    writer.name("followed")
    this.booleanAdapter.toJson(writer, value.followed)
    writer.name("userCreatedAt")
    this.nullableLongAdapter.toJson(writer, value.userCreatedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("DetailedUserJson").append(')')
  }
}
