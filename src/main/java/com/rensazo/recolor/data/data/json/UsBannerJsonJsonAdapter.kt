/*
 * Streams UsBannerJson to and from JSON one field at a time, matching each name against a fixed
 * option list. title goes through a non-null string adapter, and the other three fields go through
 * a null-tolerant one.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UsBannerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UsBannerJson>() {
    /**
     * The order of these options sets the indices that selectName returns: 0 is title, 1 is
     * banner_library, 2 is campaign_url and 3 is action. The when branches below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "banner_library",
            "campaign_url",
            "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): UsBannerJson {
        // Each local starts as null, so a key that never appears stays null after the loop.
        var title: String? = null
        var bannerLibrary: String? = null
        var campaignUrl: String? = null
        var action: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for title fails here, reporting the field's path, before
                // the check for a missing property.
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                1 -> bannerLibrary = nullableStringAdapter.fromJson(reader)
                2 -> campaignUrl = nullableStringAdapter.fromJson(reader)
                3 -> action = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the title key never appeared, its local is still null and the missing-property error
        // is raised. Optional keys that are absent stay null.
        return UsBannerJson(
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                bannerLibrary = bannerLibrary,
                campaignUrl = campaignUrl,
                action = action
                )
    }

    override fun toJson(writer: JsonWriter, value: UsBannerJson?) {
        // This adapter rejects null values itself, so a null-safe wrapper is needed to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("banner_library")
        nullableStringAdapter.toJson(writer, value.bannerLibrary)
        writer.name("campaign_url")
        nullableStringAdapter.toJson(writer, value.campaignUrl)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UsBannerJson)"
    }
}
