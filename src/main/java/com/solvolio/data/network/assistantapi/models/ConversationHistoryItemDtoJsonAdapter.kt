/*
 * Converts ConversationHistoryItemDto to and from a JSON object with two required string fields.
 * fromJson matches each name against the precomputed options, whose order fixes the indices 0 and
 * 1 used in its when branches. It builds the object only after the closing brace, so a missing
 * field is detected only once the whole object has been read. toJson writes parentMessageId and
 * then childMessageId with the same shared string adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationHistoryItemDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ConversationHistoryItemDto>() {
    /**
     * selectName returns the position of a name in this list, so reordering these names means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parentMessageId",
            "childMessageId")

    /**
     * A single non-null String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "parentMessageId")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ConversationHistoryItemDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ConversationHistoryItemDto {
        var parentMessageId: String? = null
        var childMessageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught only after the
                // loop. If a key appears twice, the last value wins.
                0 -> parentMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parentMessageId", "parentMessageId", reader)

                1 -> childMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "childMessageId", "childMessageId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen is still null and raises missingProperty; for example,
        // {"parentMessageId":"a"} fails on childMessageId.
        return ConversationHistoryItemDto(
                parentMessageId = parentMessageId ?: throw Util.missingProperty("parentMessageId",
                        "parentMessageId", reader),
                childMessageId = childMessageId ?: throw Util.missingProperty("childMessageId",
                        "childMessageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationHistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentMessageId")
        stringAdapter.toJson(writer, value_.parentMessageId)
        writer.name("childMessageId")
        stringAdapter.toJson(writer, value_.childMessageId)
        writer.endObject()
    }
}
