/*
 * Converts between JSON objects and GetSharedConversationResponseDto for Moshi. fromJson reads
 * title through a String delegate and messages through a List<MessageDto> delegate, both built
 * once from the Moshi instance. Unknown keys are skipped, and both fields must be present and
 * non-null. toJson writes title and then messages.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSharedConversationResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSharedConversationResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "messages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val listOfMessageDtoAdapter: JsonAdapter<List<MessageDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MessageDto::class.java),
        emptySet(), "messages")

    /**
     * Capacity 54 is the exact length: 21 for the prefix, 32 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetSharedConversationResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSharedConversationResponseDto {
        var title: String? = null
        var messages: List<MessageDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                1 -> {
                    // Each element is parsed by the MessageDto adapter Moshi resolves for the list
                    // type. A null list throws, while an empty array gives an empty list.
                    messages = listOfMessageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messages", "messages", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask or reflective path is needed here, because neither parameter has a default; both
        // must have been read.
        return GetSharedConversationResponseDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSharedConversationResponseDto?) {
        // Passing null throws; callers needing null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("messages")
        listOfMessageDtoAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
