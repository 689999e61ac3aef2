/*
 * Converts AssistantApiConversationIdDto to and from JSON for Moshi. fromJson collects the two
 * required strings by name and skips every other key. It builds the object only after the closing
 * brace, so a missing key fails with missingProperty and an explicit null fails with
 * unexpectedNull. toJson writes both fields in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssistantApiConversationIdDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssistantApiConversationIdDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "assistant")

    /**
     * A single String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "conversationId")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("AssistantApiConversationIdDto").append(')') }

    override fun fromJson(reader: JsonReader): AssistantApiConversationIdDto {
                var conversationId: String? = null
        var assistant: String? = null
         reader.beginObject()
        while (reader.hasNext()) {
          // Keys may arrive in any order, and a repeated key keeps its last value.
          when (reader.selectName(options)) {
 0 -> conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversationId", reader)

 1 -> assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
                        "assistant", reader)

 -1 -> {
 // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
             }
 }
        }
        reader.endObject()
        // The checks run in parameter order, so when both keys are absent the error names
        // conversationId.
        return AssistantApiConversationIdDto(
 conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
 assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssistantApiConversationIdDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("assistant")
        stringAdapter.toJson(writer, value_.assistant)
        writer.endObject()
    }
}
