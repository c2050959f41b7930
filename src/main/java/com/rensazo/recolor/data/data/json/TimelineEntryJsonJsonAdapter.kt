/*
 * Reads one JSON object into TimelineEntryJson and writes it back out, one field at a time, using
 * Moshi's streaming reader and writer. fromJson matches each name against a fixed Options table by
 * index and collects the values in local nullable variables. After the object closes, it throws if
 * any of the four required fields never appeared. A required field that is present but null fails
 * at once. Unknown names are skipped, and toJson writes all ten names in a fixed order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimelineEntryJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineEntryJson>() {
    /**
     * Each name's position here is the case number used in fromJson, so any reordering must change
     * both places together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key",
        "entryFromDisplayName",
        "entryFromProfilePicture",
        "entryFromUID",
        "entryMessage",
        "entryTargetPostID",
        "entryTargetPostThumb",
        "entryTargetPostAuthorUID",
        "entryType",
        "entryTimestamp")

    /**
     * Shared by key, entryFromDisplayName and entryType; the trailing string only labels the field
     * for Moshi's diagnostics.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Same String type as stringAdapter, but the six optional fields store its null result instead
     * of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "entryFromProfilePicture")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "entryTimestamp")

    override fun fromJson(reader: JsonReader): TimelineEntryJson {
        // Every local starts as null, which lets the checks after the loop tell a missing required
        // field from a present one.
        var key: String? = null
        var entryFromDisplayName: String? = null
        var entryFromProfilePicture: String? = null
        var entryFromUID: String? = null
        var entryMessage: String? = null
        var entryTargetPostID: String? = null
        var entryTargetPostThumb: String? = null
        var entryTargetPostAuthorUID: String? = null
        var entryType: String? = null
        var entryTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'key' was null at ${reader.path}")
                1 -> entryFromDisplayName = stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'entryFromDisplayName' was null at ${reader.path}")
                // An optional field stays null when it is absent or JSON null; if a name appears
                // twice, the later value overwrites the earlier one.
                2 -> entryFromProfilePicture = nullableStringAdapter.fromJson(reader)
                3 -> entryFromUID = nullableStringAdapter.fromJson(reader)
                4 -> entryMessage = nullableStringAdapter.fromJson(reader)
                5 -> entryTargetPostID = nullableStringAdapter.fromJson(reader)
                6 -> entryTargetPostThumb = nullableStringAdapter.fromJson(reader)
                7 -> entryTargetPostAuthorUID = nullableStringAdapter.fromJson(reader)
                8 -> entryType = stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'entryType' was null at ${reader.path}")
                9 -> entryTimestamp = longAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'entryTimestamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value, including any nested object or array,
                    // are consumed so the loop can go on.
                    reader.skipValue()
                }
            }
        }
        // The required checks run only after the object is fully consumed, so their reader.path
        // points at the object rather than at a field.
        reader.endObject()
        return TimelineEntryJson(
            key = key ?: throw JsonDataException("Required property 'key' missing at ${reader.path}"),
            entryFromDisplayName = entryFromDisplayName ?:
                throw JsonDataException("Required property 'entryFromDisplayName' missing at ${reader.path}"),
            entryFromProfilePicture = entryFromProfilePicture,
            entryFromUID = entryFromUID,
            entryMessage = entryMessage,
            entryTargetPostID = entryTargetPostID,
            entryTargetPostThumb = entryTargetPostThumb,
            entryTargetPostAuthorUID = entryTargetPostAuthorUID,
            entryType = entryType ?: throw JsonDataException("Required property 'entryType' missing at ${reader.path}"),
            entryTimestamp = entryTimestamp ?: throw JsonDataException(
                "Required property 'entryTimestamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TimelineEntryJson?) {
        // A null value is rejected here; callers who need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields are written even when null; whether the name and null are kept in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("entryFromDisplayName")
        stringAdapter.toJson(writer, value.entryFromDisplayName)
        writer.name("entryFromProfilePicture")
        nullableStringAdapter.toJson(writer, value.entryFromProfilePicture)
        writer.name("entryFromUID")
        nullableStringAdapter.toJson(writer, value.entryFromUID)
        writer.name("entryMessage")
        nullableStringAdapter.toJson(writer, value.entryMessage)
        writer.name("entryTargetPostID")
        nullableStringAdapter.toJson(writer, value.entryTargetPostID)
        writer.name("entryTargetPostThumb")
        nullableStringAdapter.toJson(writer, value.entryTargetPostThumb)
        writer.name("entryTargetPostAuthorUID")
        nullableStringAdapter.toJson(writer, value.entryTargetPostAuthorUID)
        writer.name("entryType")
        stringAdapter.toJson(writer, value.entryType)
        writer.name("entryTimestamp")
        // entryTimestamp is a non-null Long, so it is always written as a number.
        longAdapter.toJson(writer, value.entryTimestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimelineEntryJson)"
}
