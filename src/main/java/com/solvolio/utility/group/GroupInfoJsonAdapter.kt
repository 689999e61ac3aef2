/*
 * Converts GroupInfo to and from a JSON object with the keys groupId, name and avatarUrl. Reading
 * fills one local per key, matched by index in options, and builds the object only after
 * endObject. groupId and name must be present and non-null, while avatarUrl may be absent or null.
 * Writing emits all three keys in a fixed order, including a null avatarUrl.
 */
package com.solvolio.utility.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [GroupInfo], written in the form of a generated adapter.
 */
public class GroupInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupInfo>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is groupId, 1 is name, 2 is
     * avatarUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "name", "avatarUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "groupId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatarUrl")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GroupInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupInfo {
        var groupId: String? = null
        var name: String? = null
        var avatarUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit null throws here at once, while a missing key only throws after the
                // loop.
                0 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                    "groupId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupInfo(
            groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            avatarUrl = avatarUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GroupInfo?) {
        // Null input is rejected, so callers writing nullable values must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.endObject()
    }
}
