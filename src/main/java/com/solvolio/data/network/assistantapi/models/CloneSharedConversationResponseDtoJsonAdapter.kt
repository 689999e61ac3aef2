/*
 * Reads and writes CloneSharedConversationResponseDto as a JSON object with conversationId and
 * lastMessageId. fromJson keeps both strings in local variables while it scans the keys and skips
 * any others. It builds the DTO once the object closes, so a JSON null or an absent key ends in a
 * JsonDataException. toJson emits both keys in declaration order through the same String adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER")
class CloneSharedConversationResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloneSharedConversationResponseDto>() {
    /**
     * selectName yields 0 for conversationId and 1 for lastMessageId, which matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "lastMessageId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "conversationId")

    /**
     * 56 characters: 21 for the prefix, 34 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(")
            append("CloneSharedConversationResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CloneSharedConversationResponseDto {
        reader.beginObject()
        var conversationId: String? = null
        var lastMessageId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails immediately, naming the key and the reader path, before the
                // rest of the object is read.
                0 -> conversationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
                1 -> lastMessageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastMessageId", "lastMessageId", reader)
                -1 -> {
                    // selectName does not consume an unmatched key, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"conversationId":"c1"} the loop ends with lastMessageId still null, and
        // construction throws a missing-property error.
        return CloneSharedConversationResponseDto(
            conversationId = conversationId
                ?: throw Util.missingProperty("conversationId", "conversationId", reader),
            lastMessageId = lastMessageId
                ?: throw Util.missingProperty("lastMessageId", "lastMessageId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CloneSharedConversationResponseDto?) {
        // Only non-null values are accepted, so wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("lastMessageId")
        stringAdapter.toJson(writer, value_.lastMessageId)
        writer.endObject()
    }
}
