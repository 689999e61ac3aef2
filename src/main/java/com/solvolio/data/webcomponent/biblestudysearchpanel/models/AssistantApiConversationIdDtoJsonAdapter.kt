/*
 * Maps AssistantApiConversationIdDto to and from JSON with Moshi, using one non-null string
 * adapter for both fields. Because neither field has a default, no mask or reflective constructor
 * is needed: missing keys fail after the object closes, and explicit nulls fail as soon as they
 * are read.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssistantApiConversationIdDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AssistantApiConversationIdDto>() {
    /**
     * Position 0 is conversationId and 1 is assistant, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "assistant")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "conversationId")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AssistantApiConversationIdDto").append(')') }

    override fun fromJson(reader: JsonReader): AssistantApiConversationIdDto {
        var conversationId: String? = null
        var assistant: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversationId", reader)

                }
                1 -> {
                    assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
                        "assistant", reader)

                }
            }
        }
        reader.endObject()
        // Named arguments are used here; either still-null local throws missingProperty naming the
        // absent key.
        return AssistantApiConversationIdDto(
            conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
            assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AssistantApiConversationIdDto?) {
        // Writing proceeds only for a non-null value; both keys are then always emitted.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("assistant")
        stringAdapter.toJson(writer, value.assistant)
        writer.endObject()
    }
}
