/*
 * Converts between JSON objects and GetSharedConversationRequestDto for Moshi, using one String
 * delegate adapter for both fields. fromJson collects assistant and shareToken in any order and
 * ignores other keys. It then calls the constructor directly, because neither field has a default.
 * toJson always writes both keys in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSharedConversationRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSharedConversationRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("assistant", "shareToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "assistant")

    /**
     * Capacity 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetSharedConversationRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSharedConversationRequestDto {
        var assistant: String? = null
        var shareToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both fields are non-nullable, so a JSON null throws at once with the
                    // property and JSON names. A repeated key keeps the last value.
                    assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assistant", "assistant", reader)
                }
                1 -> {
                    shareToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shareToken", "shareToken", reader)
                }
                -1 -> {
                    // selectName returns -1 for names not in options, so the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that raises a missing-property
        // error rather than building a partial DTO.
        return GetSharedConversationRequestDto(
            assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
            shareToken = shareToken ?: throw Util.missingProperty("shareToken", "shareToken",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSharedConversationRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assistant")
        stringAdapter.toJson(writer, value_.assistant)
        writer.name("shareToken")
        stringAdapter.toJson(writer, value_.shareToken)
        writer.endObject()
    }
}
