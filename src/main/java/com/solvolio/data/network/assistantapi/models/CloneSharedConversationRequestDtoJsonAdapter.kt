/*
 * Converts CloneSharedConversationRequestDto to and from a JSON object with the keys assistant and
 * shareToken. fromJson walks the object once, matches each key against options and decodes both
 * values through one shared String adapter. It builds the DTO only after the object closes. toJson
 * writes the two keys in a fixed order and refuses a null DTO.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER")
class CloneSharedConversationRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloneSharedConversationRequestDto>() {
    /**
     * selectName returns 0 for assistant and 1 for shareToken, and the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assistant", "shareToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "assistant")

    /**
     * Capacity 55 is the exact length: 21 for the prefix, 33 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(")
            append("CloneSharedConversationRequestDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CloneSharedConversationRequestDto {
        reader.beginObject()
        var assistant: String? = null
        var shareToken: String? = null
        while (reader.hasNext()) {
            // A JSON null for either key throws at once, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant", "assistant", reader)
                1 -> shareToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareToken", "shareToken", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both its name and its
                    // value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here, after endObject: for example {"assistant":"a"} throws a
        // missing-property error for shareToken.
        return CloneSharedConversationRequestDto(
            assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
            shareToken = shareToken ?: throw Util.missingProperty("shareToken", "shareToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CloneSharedConversationRequestDto?) {
        // Only a non-null DTO is accepted, and callers that need to write null must wrap the
        // adapter with nullSafe().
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
